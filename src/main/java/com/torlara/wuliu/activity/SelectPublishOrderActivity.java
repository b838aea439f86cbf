/*
 * Looks up another user by the name typed in the search field and, after confirmation, moves on to
 * PublishOrder2Activity with that user. The search icon starts fetchUser, and onSuccess stores the
 * found user in tu and shows the name and phone. A failed result or an error clears tu.
 * btn_publish shows a confirmation dialog, and handleMsg opens the next step on message code 1.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.been.TransactionUser;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaToast;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布订单
 */
@ContentView(R.layout.activity_selectpublishorder)
public class SelectPublishOrderActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;
    @ViewInject(R.id.container_main)
    private LinearLayout container_main;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone1)
    private TextView tv_phone1;
    @ViewInject(R.id.tv_phone2)
    private TextView tv_phone2;
    @ViewInject(R.id.tv_phone3)
    private TextView tv_phone3;
    /**
     * Set only by a successful lookup and cleared on failure or error. The next step opens only
     * while it is set.
     */
    private TransactionUser tu;  //把对方信息传递到发布订单2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("发起订单", true);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.btn_publish).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, SelectPublishOrderActivity.class);
        context.startActivity(intent);
    }



    private void fetchUser() {
        // Hides the previous result before the request, so an earlier user's details are not on
        // screen while it runs.
        container_main.setVisibility(View.GONE);
        DialogUtils.showProgressDialog(this, getString(R.string.internet_access));
        // The search text is sent as typed; this path has no empty check.
        KumaParams params = ParamsStore.selectByUsername(mHashCode, et_search.getText().toString());
        KumaRpc.getInstance().invoke(params);
    }

    @Override
    public void onSuccess(KumaParams kumaParams) {
        super.onSuccess(kumaParams);
        DialogUtils.closeProgressDialog();
        String methodName = kumaParams.getMethodName();
        // Only the selectByUsername response is handled.
        if (methodName.equals("selectByUsername")) {
            Result result = (Result) kumaParams.getResult();
            if (result.getCode() == 0) {
                TransactionUser user = (TransactionUser) result.getBody();
                tu = user;
                tv_name.setText("姓名:" + user.getCertName());
                // Only the first phone label is filled; prefixing "" turns the phone value into
                // text whatever its type.
                tv_phone1.setText("" + user.getPhone());
                container_main.setVisibility(View.VISIBLE);
            } else {
                KumaToast.show(this, result.desc);
                tu = null;
            }
        }
    }

    @Override
    public void onError(KumaParams kumaParams) {
        super.onError(kumaParams);
        DialogUtils.closeProgressDialog();
        // Clearing tu here means a confirmation after a failed search opens nothing.
        tu = null;
        KumaToast.show(this, getString(R.string.internet_error));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish:
                // The dialog is given this class; the next step itself is opened only in
                // handleMsg.
                DialogUtils.showJumpAlert(this, "确定发起订单?", SelectPublishOrderActivity.class);
                break;
            case R.id.iv_search:
                fetchUser();
                break;
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        // Opens the second publish step with the last looked-up user, only when a lookup
        // succeeded.
        if(msg.what==1 && tu != null){
            PublishOrder2Activity.open(this, tu);
        }
        super.handleMsg(msg);
    }
}
