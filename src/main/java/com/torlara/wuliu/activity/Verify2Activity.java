/*
 * Looks up by phone number whether a member has passed the identity check. onClick checks the
 * input, clears the old result, shows a progress dialog and sends verifyUser. The answer can come
 * as an RPC reply in onSuccess, which shows the member's name and phone, or through handleMsg,
 * which shows only pass or fail. Both paths close the dialog.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.been.User;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaToast;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import dfyc.logistics.client.Client;

/**
 * 认证查询: checks by phone number whether a member has passed the identity check.
 */
@ContentView(R.layout.activity_verify2)
public class Verify2Activity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.tv_result)
    private TextView tv_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("认证查询", true);
        findViewById(R.id.btn_verify).setOnClickListener(this);
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, Verify2Activity.class));
    }

    @Override
    public void onClick(View v) {
        // Trimming makes input of only spaces count as empty, so it gets the field error instead
        // of a request.
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            et_phone.setError("请输入手机号");
            return;
        }
        // Cleared before the request so an earlier answer is not left on screen during the new
        // lookup.
        tv_result.setText("");
        DialogUtils.showProgressDialog(this, getString(R.string.internet_access));
        KumaRpc.getInstance().invoke(ParamsStore.verifyUser(mHashCode, phone));
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        // the same answer as a socket packet
        if (msg.what == BaseConfig.Request.VerifyUser) {
            DialogUtils.closeProgressDialog();
            Client.Packet packet = (Client.Packet) msg.obj;
            // Only the Success command counts as passed; every other response command shows not
            // passed.
            tv_result.setText(packet.getResponseCommand() == Client.Packet.ResponseCommand.Success ? "验证通过" : "验证未通过");
        }
    }

    @Override
    public void onSuccess(KumaParams params) {
        super.onSuccess(params);
        DialogUtils.closeProgressDialog();
        if (params.getMethodName().equals("verifyUser")) {
            Result result = (Result) params.getResult();
            if (result.getCode() == 0) {
                // Code 0 carries the User; any other code shows desc after the not-passed label.
                User user = (User) result.getBody();
                tv_result.setText("验证通过：" + user.getCertName() + " " + user.getPhone());
            } else {
                tv_result.setText("验证未通过：" + result.desc);
            }
        }
    }

    @Override
    public void onError(KumaParams params) {
        super.onError(params);
        DialogUtils.closeProgressDialog();
        // A network error shows a toast and leaves tv_result empty.
        KumaToast.show(this, getString(R.string.internet_error));
    }
}
