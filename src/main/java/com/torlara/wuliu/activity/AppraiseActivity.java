/*
 * Lists credit reviews for one user, whose id open() passes as an extra. init() binds an adapter
 * over the data list, then loadData() opens a progress dialog and fires the appraiseList RPC
 * tagged with mHashCode. The reply arrives through onSuccess or onError, and both close that
 * dialog. A handler message with what 1 runs the same request again.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.adapter.AppraiseAdapter;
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
public class AppraiseActivity extends BaseActivity {

    private int userId;

    /**
     * The adapter is given this list once, so updates must change its contents in place rather
     * than replace it, or the adapter keeps showing the old list.
     */
    private List<Appraise> data=new ArrayList<>();
    @ViewInject(R.id.lv)
    private ListView lv;
    AppraiseAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("信用评价",true);
        init();
    }

    private void init(){
        // If the extra is absent, userId keeps its field default of 0.
        userId=getIntent().getIntExtra("userId",userId);
        adapter=new AppraiseAdapter(this,data);
        lv.setAdapter(adapter);
        loadData();
    }

    private void loadData(){
        DialogUtils.showProgressDialog(this,getString(R.string.internet_access));
        KumaParams params=ParamsStore.appraiseList(mHashCode,userId);
        KumaRpc.getInstance().invoke(params);
    }

    public static void open(Context context,int userId){
        Intent intent=new Intent(context,AppraiseActivity.class);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }

    @Override
    public void onSuccess(KumaParams params) {
        super.onSuccess(params);
        DialogUtils.closeProgressDialog();
        // Callbacks can carry replies for other methods, so only appraiseList is handled; the
        // dialog is closed for any reply.
        if(params.getMethodName().equals("appraiseList")){
            Result result=(Result) params.getResult();
            if(result.getCode()==0){
                List<Appraise> list=(List<Appraise>)result.body;
                // An empty body leaves the rows already shown and only toasts that there are no
                // reviews. A non-zero code instead shows the server's desc text.
                if(list.size()>0){
                    data.clear();
                    data.addAll(list);
                    adapter.notifyDataSetChanged();
                }else {
                    KumaToast.show(this,"暂无评价");
                }
            }else {
                KumaToast.show(this,result.desc);
            }
        }
    }

    @Override
    public void onError(KumaParams params) {
        super.onError(params);
        DialogUtils.closeProgressDialog();
        KumaToast.show(this,getString(R.string.internet_error));
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what){
            case 1:
                loadData();
                break;

        }
    }
}
