/*
 * Lets the user start an order with another user by entering an information fee and a transaction
 * description. The two open overloads pick where the counterpart comes from, and init resolves it
 * into user. The submit click checks both fields before submitOrder sends the counterpart's id and
 * name with the content and fee. onSuccess and onError close the progress dialog and report; only
 * a zero result code closes the screen.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.been.User;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.UserUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 安全交易
 */
@ContentView(R.layout.activity_safe_pay)
public class SafePayActivity extends BaseActivity {
    @ViewInject(R.id.tv_carowner)
    private TextView tv_carowner;         //车主
    @ViewInject(R.id.et_nfo_fee)
    private EditText et_nfo_fee;          //信息费
    @ViewInject(R.id.et_content)
    private EditText et_content;          //交易内容
    @ViewInject(R.id.tv_shipper)
    private TextView tv_shipper;          //货主
    /**
     * The counterpart, set once in init from one of the two extras and read by submitOrder.
     */
    private User user;
    /**
     * Chooses where the counterpart comes from. If false, it comes from the "user" extra. If true,
     * it comes from the "item" extra, whose content also pre-fills the form. open(context, user)
     * leads to the false branch, open(context, item) to the true one.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("发起订单", true);
        init();
    }

    private void init() {
        flag = getIntent().getBooleanExtra("flag", false);
        if (!flag) {
            user = (User) getIntent().getSerializableExtra("user");
        } else {
            Item item = (Item) getIntent().getSerializableExtra("item");
            user = item.getUser();
            et_content.setText(item.getContent());
        }
        // The local user is always shown as the car owner and the counterpart as the shipper,
        // whichever open was used.
        tv_carowner.setText(UserUtils.getName(this)); //车主姓名
        tv_shipper.setText(user.getCertName()); //货主姓名
    }

    @Event({R.id.tv_cancle, R.id.tv_submit})
    private void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_submit:
                // The checks run in order and stop at the first empty field, so only one field
                // shows an error at a time.
                if (TextUtils.isEmpty(et_nfo_fee.getText().toString())) {
                    et_nfo_fee.setError("请输入信息费");
                } else if (TextUtils.isEmpty(et_content.getText().toString())) {
                    et_content.setError("请输入交易内容");
                } else {
                    submitOrder(); //安全交易提交
                }
                break;
        }
    }

    /**
     * Leaves "flag" unset, so init reads the default false and takes the "user" extra.
     */
    public static void open(Context context, User user) {
        Intent intent = new Intent(context, SafePayActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    public static void open(Context context, Item item) {
        Intent intent = new Intent(context, SafePayActivity.class);
        intent.putExtra("flag", true);
        intent.putExtra("item", item);
        context.startActivity(intent);
    }

    //------------------------------------------提交网络请求-----------------------------

    /**
     * 安全交易提交
     */
    private void submitOrder() {
        DialogUtils.showProgressDialog(this, getString(R.string.internet_access));
        // The fee text is parsed with Integer.valueOf at send time, so "80" becomes 80. The id and
        // the name sent both come from the counterpart.
        KumaParams params = ParamsStore.carownerStartOrder(mHashCode, user.getUserId(), user.getCertName(), et_content.getText().toString(), Integer.valueOf(et_nfo_fee.getText().toString()));
        KumaRpc.getInstance().invoke(params);
    }

    @Override
    public void onSuccess(KumaParams kumaParams) {
        super.onSuccess(kumaParams);
        String methodName = kumaParams.getMethodName();
        DialogUtils.closeProgressDialog();
        // Only the carownerStartOrder response is handled; a non-zero code shows the server's
        // description and keeps the screen open.
        if (methodName.equals("carownerStartOrder")) {
            Result result = (Result) kumaParams.getResult();
            if (result.getCode() == 0) {
                KumaToast.show(this, "发起订单成功");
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
