/*
 * Base fragment that links each subclass to two shared registries and to the UI thread. In
 * onCreate it wraps handleMsg in a Handler, which it registers in MessageHandlerStore under the
 * class name, and it registers itself in RpcCallBackStore under its hash code; onDestroy removes
 * both. RPC results arrive through onRpcSuccess and onRpcError, are posted to the UI thread and
 * passed to the onSuccess and onError hooks that subclasses override. A subclass builds its view
 * by calling setContentView from onCreateView(Bundle), which inflates into the container and runs
 * xUtils view injection.
 */
package com.torlara.wuliu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlara.wuliu.rpc.utils.KumaCallBack;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.RpcCallBack;
import com.torlara.wuliu.rpc.utils.RpcCallBackStore;
import com.torlara.wuliu.utils.KumaLog;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.MessageHandlerStore;

import org.xutils.x;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment implements RpcCallBack,KumaCallBack {

    /**
     * Root view returned to the framework; null until a subclass calls setContentView, and cleared
     * again in onDestroy.
     */
    private View contentView;
    private ViewGroup container;
    protected LayoutInflater inflater;
    private Handler mHandler;
    protected Context mContext;
    protected int mHashCode;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once so that addRpcCallBack and removeRpcCallBack use the same key.
        mHashCode = hashCode();
        mContext = getActivity();
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread, so handleMsg runs there.
        mHandler=new Handler() {
          public void handleMessage(Message msg) {
              handleMsg(msg);
          }
        };
        String name = getClass().getName();
        KumaLog.kuma("Fragment--"+name+"--onCreate()");
        // Keyed by class name, so all instances of one fragment class share one key; the newest
        // one's handler gets the messages.
        MessageHandlerStore.addHandler(name, mHandler);
        addRpcCallBack();
    }
    protected void handleMsg(Message msg){

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onCreateView(savedInstanceState);
        // If the subclass set no view, this falls back to Fragment's default, which returns null,
        // so the fragment has no UI.
        return contentView==null?super.onCreateView(inflater, container, savedInstanceState):contentView;
    }
    protected void onCreateView(Bundle savedInstanceState) {
    }

    public View findViewById(int id) {
        // Throws a NullPointerException if it is called before setContentView or after onDestroy,
        // because contentView is null then.
        return contentView.findViewById(id);
    }
    public void setContentView(int layoutResID) {
        // Relies on inflater and container set in onCreateView, so this works only when called
        // from within onCreateView(Bundle); attachToRoot is false because the fragment manager
        // attaches the view itself.
        setContentView(inflater.inflate(layoutResID, container, false));
        // Runs after contentView is stored, because the injection reads it through getContentView.
        x.view().inject(this, getContentView());
    }

    public void setContentView(View view) {
        this.contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onDestroy() {
        MessageHandlerStore.removeHandler(getClass().getName(), mHandler);
        removeRpcCallBack();
        super.onDestroy();
        contentView = null;
        container = null;
        inflater = null;
    }

    @Override
    public void onRpcSuccess(final KumaParams params) {
        // getActivity() is needed to reach the UI thread, so results must arrive while the
        // fragment is still attached to an activity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onSuccess(params);
            }
        });
    }

    @Override
    public void onRpcError(final KumaParams params) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onError(params);
            }
        });
    }

    @Override
    public void onSuccess(KumaParams params) {

    }

    @Override
    public void onError(KumaParams params) {

    }

    private void addRpcCallBack(){
        RpcCallBackStore.getCallBackStore().addCallback(mHashCode, this);
    }

    private void removeRpcCallBack(){
        RpcCallBackStore.getCallBackStore().removeCallback(mHashCode,this);
    }

    public void showMsg(String msg){
        KumaToast.show(getActivity(), msg);
    }
}
