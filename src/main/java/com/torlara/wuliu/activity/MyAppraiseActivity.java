/*
 * Lists the logged-in user's appraisals. init hands the shared data list to a MyAppraiseAdapter,
 * binds it to the list view, then starts the myAppraise RPC behind a progress dialog. The reply
 * arrives through onSuccess or onError, and both close the dialog. A non-empty reply replaces the
 * list contents in place and notifies the adapter, which redraws from that same list instance.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.adapter.MyAppraiseAdapter;
import com.torlara.wuliu.been.Appraise;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaToast;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_appraise)
public class MyAppraiseActivity extends BaseActivity {
    @ViewInject(R.id.lv)
    private ListView lv;

    private MyAppraiseAdapter adapter;

    /**
     * The adapter keeps this exact instance, so it is changed only through clear and addAll;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<Appraise> data = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        setAppTitle("我的评价", true);
        adapter = new MyAppraiseAdapter(this, data);
        lv.setAdapter(adapter);
        // The request is sent only after the adapter is attached, so a reply always finds the list
        // view ready to refresh.
        loadData();
    }

    private void loadData() {
        DialogUtils.showProgressDialog(this, getString(R.string.internet_access));
        KumaParams params = ParamsStore.myAppraise(mHashCode);
        KumaRpc.getInstance().invoke(params);
    }

    @Override
    public void onSuccess(KumaParams params) {
        super.onSuccess(params);
        String name = params.getMethodName();
        DialogUtils.closeProgressDialog();
        // The dialog is closed before this check, so a reply for any method closes it, but only
        // myAppraise results touch the list.
        if (name.equals("myAppraise")){
            Result result = (Result) params.getResult();
            if (result.getCode()==0){
                List<Appraise> list = (List<Appraise>) result.body;
                // An empty reply leaves whatever items are already shown and only shows a "no
                // appraisals yet" toast.
                if (list.size()>0){
                    data.clear();
                    data.addAll(list);
                    adapter.notifyDataSetChanged();
                }else{
                    KumaToast.show(this, "暂无评价");
                }
            }else{
                // A non-zero code shows the server's desc text as it is.
                KumaToast.show(this, result.desc);
            }
        }
    }

    @Override
    public void onError(KumaParams params) {
        super.onError(params);
        DialogUtils.closeProgressDialog();
        KumaToast.show(this,getString(R.string.internet_error));
    }

    public static void open(Context context){
        context.startActivity(new Intent(context, MyAppraiseActivity.class));
    }
}
