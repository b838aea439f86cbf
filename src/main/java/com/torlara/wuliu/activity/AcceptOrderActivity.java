/*
 * Shows a read-only summary of one order, which open() passes in as Intent extras along with an
 * integer amount. init() copies the order's fields into labelled TextViews. The OK button only
 * hands control to MoneyActivity; this screen makes no network call.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.been.TransactionlOrders;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_acceptorder)
public class AcceptOrderActivity extends BaseActivity implements View.OnClickListener {
    public static final String INTENT_TO="INTENT_TO";
    public static final String INTENT_MONEY="INTENT_MONEY";

    /**
     * Order read from the INTENT_TO extra. init() calls its getters with no null check, so
     * launching without that extra fails.
     */
    private TransactionlOrders to;
    private int money;

    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.tv_id)
    private TextView tv_id;
    @ViewInject(R.id.tv_infomoney)
    private TextView tv_infomoney;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_name_a)
    private TextView tv_name_a;
    @ViewInject(R.id.tv_name_b)
    private TextView tv_name_b;
    @ViewInject(R.id.tv_safemoney)
    private TextView tv_safemoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("接受订单",true);
        initViews();
        init();
    }

    private void init(){
        to=(TransactionlOrders)getIntent().getSerializableExtra(INTENT_TO);
        // If the amount extra is missing, this is 0 and tv_money shows "0".
        money=getIntent().getIntExtra(INTENT_MONEY,0);
        tv_money.setText(money+"");
        tv_id.setText("订单号："+to.getOrderId());
        // The payee label comes from the shipper username and the payer label from the car-owner
        // username.
        tv_name_a.setText("收款人："+to.getShipperUsername());
        tv_name_b.setText("付款人："+to.getCarownerUsername());
        tv_infomoney.setText("应收信息费："+to.getAgencyfee());
        tv_safemoney.setText("应付风险金："+to.getPenalty());
        tv_content.setText("内容："+to.getContent());
    }

    private void initViews(){
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    /**
     * Entry point that fills both extras. The order is read back with getSerializableExtra, so it
     * must travel as a Serializable.
     */
    public static void open(Context context,TransactionlOrders to,int money){
        Intent intent=new Intent(context,AcceptOrderActivity.class);
        intent.putExtra(INTENT_TO,to);
        intent.putExtra(INTENT_MONEY,money);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_ok:
                // This screen submits nothing itself; confirming just moves on through
                // MoneyActivity.openClearTop.
                MoneyActivity.openClearTop(this);
                break;

        }
    }
}
