/*
 * Screen where the signed-in user fills in a shipping order addressed to another user and submits
 * it to the server. A caller starts it through open, which puts the other party's User into the
 * intent, and init reads that User back and shows both names. A tap on the button runs validate,
 * which checks the fields top to bottom and stops at the first error. Only after validate passes
 * does fetchCreateOrder send a createOrder RPC built from the field texts. onSuccess and onError
 * handle the reply, finishing the screen on code 0 or showing a toast.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.been.User;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.UserUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_publishorder)
public class PublishOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which open stores the other party's User and init reads it back.
     */
    public static final String INTENT_B = "INTENT_B";
    @ViewInject(R.id.et_sendaddress)
    private EditText et_sendaddress;
    @ViewInject(R.id.et_recvaddress)
    private EditText et_recvaddress;
    @ViewInject(R.id.et_goods)
    private EditText et_goods;
    @ViewInject(R.id.et_amount)
    private EditText et_amount;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.btn)
    private Button btn;
    @ViewInject(R.id.et_paymethod)
    private EditText et_paymethod;
    @ViewInject(R.id.et_name_a)
    private TextView et_name_a;
    @ViewInject(R.id.et_name_b)
    private TextView et_name_b;
    /**
     * Other party of the order, taken from the INTENT_B extra in init; its user id is sent as the
     * counterparty in createOrder.
     */
    private User ud_b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("发起订单", true);
        this.initViews();
        this.init();
    }

    private void initViews() {
        btn.setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
    }

    private void init() {
        // The cast assumes a User was stored under INTENT_B, as open does.
        ud_b = (User) getIntent().getSerializableExtra(INTENT_B);
        et_name_a.setText(UserUtils.getName(this));
        et_name_b.setText(ud_b.getCertName());
    }

    public static void open(Context context, User ud_b) {
        Intent intent = new Intent(context, PublishOrderActivity.class);
        intent.putExtra(INTENT_B, ud_b);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // The RPC is sent only when every checked field passes; on failure the offending
                // field keeps its error mark.
                if (validate()) this.fetchCreateOrder();
                break;
            case R.id.tv_protocol:
                ProtocolActivity.open(this);
                break;
        }
    }

    /**
     * Checks fields in screen order and returns false at the first failing one, so each tap sets
     * at most one error mark; the note field et_content is not checked and may be empty.
     */
    private boolean validate() {
        String msg = "";
        // 发货地址
        if(TextUtils.isEmpty(et_sendaddress.getText().toString())){
            et_sendaddress.setError("发货地址不能为空");
            return false;
        }
        // 到货地址
        if(TextUtils.isEmpty(et_recvaddress.getText().toString())){
            et_recvaddress.setError("到货地址不能为空");
            return false;
        }
        // 货物名称
        if(TextUtils.isEmpty(et_goods.getText().toString())){
            et_goods.setError("货物名称不能为空");
            return false;
        }
        // 运费金额
        msg = validateAmount(et_amount.getText().toString());
        if(!TextUtils.isEmpty(msg)){
            et_amount.setError(msg);
            return false;
        }
        // 支付方式
        if(TextUtils.isEmpty(et_paymethod.getText().toString())){
            et_paymethod.setError("支付方式不能为空");
            return false;
        }
        return true;
    }

    // 验证预算金额
    public String validateAmount(String number) {
        String msg = "";
        if (TextUtils.isEmpty(number)) {
            return "运费金额不能为空";
        }
        try {
            double val = Double.parseDouble(number);
            if (val <= 0) {
                msg = "请输入大于0的金额";
                return msg;
            } else {
                if (number.contains(".")) {
                    // Split on a literal dot: "7." gives one part because split drops trailing
                    // empty strings, so it is rejected; "7.05" gives two parts with a
                    // two-character fraction and passes.
                    String [] strs = number.split("\\.");
                    if(strs.length!=2){
                        msg = "请输入正常的金额";
                        return msg;
                    }else if(strs[1].length()>2){
                        msg = "请输入正常的金额";
                        return msg;
                    }
                }
            }
        } catch (Exception e) {
            // parseDouble throws for non-numeric text; any exception here becomes the generic
            // invalid-amount message.
            e.printStackTrace();
            msg = "请输入正常的金额";
            return msg;
        }
        return "";
    }

    /**
     * Reads the field texts at send time; the amount parse succeeds because validateAmount already
     * parsed the same text.
     */
    private void fetchCreateOrder() {
        KumaParams params = ParamsStore.createOrder(mHashCode, ud_b.getUserId(),
                et_goods.getText().toString(), et_sendaddress
                        .getText().toString(), et_recvaddress.getText().toString(),
                Double.parseDouble(et_amount.getText().toString()), et_content.getText().toString(),
                et_paymethod.getText().toString());
        // onSuccess below handles the reply by matching the method name "createOrder".
        KumaRpc.getInstance().invoke(params);
    }

    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
        }
    }

    public void onSuccess(KumaParams params) {
        super.onSuccess(params);
        DialogUtils.closeProgressDialog();
        // Code 0 closes the screen, 10001 has its own message string, and any other code is
        // appended to the unknown-code message.
        if (params.getMethodName().equals("createOrder")) {
            Result result = (Result) params.getResult();
            if (result.getCode() == 0) {
                KumaToast.show(PublishOrderActivity.this, "发布成功");
                finish();
            } else if (result.getCode() == 10001) {
                KumaToast.show(PublishOrderActivity.this, getString(R.string.internet_code_10001));
            } else {
                KumaToast.show(PublishOrderActivity.this, getString(R.string.internet_code_unknown)
                        + result.getCode());
            }
        }
    }

    /**
     * Transport failure: the dialog closes and a generic network error is shown, while the screen
     * stays open so the user can tap again.
     */
    public void onError(KumaParams params) {
        super.onError(params);
        DialogUtils.closeProgressDialog();
        KumaToast.show(PublishOrderActivity.this, getString(R.string.internet_error));
    }
}
