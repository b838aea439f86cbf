/*
 * Lists the user's recharge records and shows their total in a list footer. onCreate binds an
 * empty list to the adapter and adds the footer. fetchRecharge then shows a progress dialog and
 * sends a rechargeList RPC. On a code 0 reply onSuccess appends the records to the shared list,
 * refreshes the adapter and sums the whole list into the footer. A non-zero code shows the server
 * description, and a transport error shows a generic toast.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.adapter.RechargeAdapter;
import com.torlara.wuliu.been.TransactionRecharge;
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

@ContentView(R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity {

    @ViewInject(R.id.lv_listview)
    private ListView lv_listview;

    private RechargeAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place so notifyDataSetChanged picks
     * up new rows.
     */
    private List<TransactionRecharge> data;
    private TextView tv_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("充值记录", true);
        initData();
        fetchRecharge();
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    private void initData() {
        data = new ArrayList<TransactionRecharge>();
        adapter = new RechargeAdapter(RechargeActivity.this, data);
        lv_listview.setAdapter(adapter);
        
        // Inflated without a parent because the ListView attaches it as a footer; tv_amount keeps
        // a handle for the total text.
        View footer = LayoutInflater.from(RechargeActivity.this).inflate(R.layout.footer_amount, null);
        tv_amount = (TextView) footer.findViewById(R.id.tv_amount);
        lv_listview.addFooterView(footer);
    }

    private void fetchRecharge() {
        DialogUtils.showProgressDialog(RechargeActivity.this,
                getString(R.string.internet_access));
        KumaParams params = ParamsStore.rechargeList(mHashCode);
        KumaRpc.getInstance().invoke(params);
    }

    @Override
    public void onSuccess(KumaParams params) {
        super.onSuccess(params);
        DialogUtils.closeProgressDialog();
        if (params.getMethodName().equals("rechargeList")) {
            Result result = (Result) params.getResult();
            if (result.getCode() == 0) {
                List<TransactionRecharge> list = (List<TransactionRecharge>) result.body;
                // Records are appended to whatever the list already holds, and the total below is
                // computed over the whole list.
                data.addAll(list);
                adapter.notifyDataSetChanged();
                int amount=0;
                for(int i=0;i<data.size();i++){
                    // intValue drops the fraction of each amount before adding, so records of 10.9
                    // and 5.5 sum to 15.
                    amount+=data.get(i).getTrademoney().intValue();
                }
                tv_amount.setText("合计：" + amount +"元");
            } else {
                KumaToast.show(RechargeActivity.this, result.getDesc());
            }
        } 
    }

    @Override
    public void onError(KumaParams params) {
        super.onError(params);
        DialogUtils.closeProgressDialog();
        KumaToast.show(RechargeActivity.this, getString(R.string.internet_error));
    }
}
