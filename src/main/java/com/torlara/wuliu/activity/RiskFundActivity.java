/*
 * Shows an order passed in the intent and lets the user accept it, with or without a risk fund
 * amount. open serializes the order into the "order" extra, and init fills the labels from it and
 * wires the two checkboxes as a pair of exclusive options; the pay option also shows the amount
 * section. The accept click turns the chosen option into riskFund, and orderAccept sends it with
 * the order id. onSuccess or onError then closes the progress dialog and reports the outcome.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.been.TransactionlOrders;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaToast;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 接受订单 风险金
 */
@ContentView(R.layout.activity_accept_order)
public class RiskFundActivity extends BaseActivity {
    @ViewInject(R.id.tv_nfo_fee)
    private TextView tv_nfo_fee;          //信息费
    @ViewInject(R.id.tv_transaction_content)
    private TextView tv_transaction_content; //交易内容
    @ViewInject(R.id.tv_carowner)
    private TextView tv_carowner;         //车主
    @ViewInject(R.id.tv_shipper)
    private TextView tv_shipper;          //货主
    @ViewInject(R.id.check_pay_diskfound)
    private CheckBox check_pay_diskfound;
    @ViewInject(R.id.check_nopay_diskfound)
    private CheckBox check_nopay_diskfound;
    @ViewInject(R.id.et_risk_fund)
    private EditText et_risk_fund;      //风险金
    @ViewInject(R.id.ll_disk_fund)
    private LinearLayout ll_disk_fund;
    /**
     * Sent as a whole number; it is 0 when the no-pay option is chosen.
     */
    private int riskFund;   //服务费 就是风险金
    private TransactionlOrders order;
    private int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setAppTitle("接受订单", true);
        // Precondition: the intent carries a TransactionlOrders under "order", as open puts it,
        // because getOrderId is called on it directly.
        order = (TransactionlOrders) getIntent().getSerializableExtra("order");
        orderId = order.getOrderId();
        if (order.getAgencyfee() != null) {
            // For example, an agency fee of 50 shows as "50元"; a null fee leaves the layout's own
            // text.
            tv_nfo_fee.setText(order.getAgencyfee() + "元");
        }
        if (order.getContent() != null) {
            tv_transaction_content.setText(order.getContent());
        }
        // 有起始地址时按原顺序显示双方, 否则对调
        if (order.getStartAddress() != null) {
            tv_carowner.setText(order.getCarownerUsername());
            tv_shipper.setText(order.getShipperUsername());
        } else {
            tv_carowner.setText(order.getShipperUsername());
            tv_shipper.setText(order.getCarownerUsername());
        }
        // Each listener reacts only when its box becomes checked: it clears the other box and sets
        // the amount section's visibility. Unchecking a box changes neither the other box nor the
        // section, so both boxes can end up unchecked.
        check_nopay_diskfound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    check_pay_diskfound.setChecked(false);
                    ll_disk_fund.setVisibility(View.GONE);
                }
            }
        });
        check_pay_diskfound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    check_nopay_diskfound.setChecked(false);
                    ll_disk_fund.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Event({R.id.tv_cancle, R.id.tv_accept})
    private void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_accept:
                // With neither box checked, the accept click sends nothing and shows nothing.
                if (check_nopay_diskfound.isChecked()) {  //选择不用支付风险金的
                    riskFund = 0;
                    orderAccept();
                } else if (check_pay_diskfound.isChecked()) {
                    if (TextUtils.isEmpty(et_risk_fund.getText().toString())) {
                        KumaToast.show(this, "应付风险金不能为空");
                    } else {
                        try {
                            // For example, "120" gives 120. "12.5", or digits beyond the int
                            // range, throw NumberFormatException, which is caught below, and no
                            // request is sent.
                            riskFund = Integer.valueOf(et_risk_fund.getText().toString());
                            orderAccept();
                        } catch (NumberFormatException e) {
                            KumaToast.show(this, "请输入正常的金额");
                        }
                    }
                }
                break;
        }
    }

    public static void open(Context context, TransactionlOrders order) {
        Intent intent = new Intent(context, RiskFundActivity.class);
        intent.putExtra("order", order);
        context.startActivity(intent);
    }

    private void orderAccept() {
        DialogUtils.showProgressDialog(this, getString(R.string.internet_access));
        // riskFund holds the value that myClick set just before this call.
        KumaParams params = ParamsStore.shipperAcceptOrder(mHashCode, orderId, riskFund);
        KumaRpc.getInstance().invoke(params);
    }

    @Override
    public void onSuccess(KumaParams kumaParams) {
        super.onSuccess(kumaParams);
        String methodName = kumaParams.getMethodName();
        DialogUtils.closeProgressDialog();
        // Only the shipperAcceptOrder response is handled. A non-zero code shows the server's
        // description and keeps the screen open.
        if (methodName.equals("shipperAcceptOrder")) {
            Result result = (Result) kumaParams.getResult();
            if (result.getCode() == 0) {
                KumaToast.show(this, "接受订单成功");
                finish();
            } else {
                KumaToast.show(this, result.getDesc());
            }
        }
    }

    @Override
    public void onError(KumaParams kumaParams) {
        super.onError(kumaParams);
        DialogUtils.closeProgressDialog();
        KumaToast.show(this, getString(R.string.internet_error));
    }
}
