/*
 * Collects reply text for one appraisal and submits it through the RPC layer. open puts the
 * appraisal id in the intent, init reads it back, and the submit click checks the text before
 * subReply starts the call. The answer arrives in onSuccess or onError, and both close the
 * progress dialog that subReply opened. A zero result code notifies AppraiseActivity with message
 * code 1 and closes the screen.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.MessageHandlerStore;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * reply
 */
@ContentView(R.layout.activity_reply)
public class ReplyActivity extends BaseActivity {
    @ViewInject(R.id.et_reply_content)
    private EditText et_reply_content;    //回复内容

    private int appraiseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setAppTitle("回复", true);
        // A launch without the extra gives id 0, and that value is still sent with the reply.
        appraiseId = getIntent().getIntExtra("appraiseId", 0);
    }

    /**
     * 回复
     */
    private void subReply() {
        DialogUtils.showProgressDialog(this, getString(R.string.internet_access));
        // The text is read again at send time, so the value checked in myClick is the one sent.
        KumaParams params = ParamsStore.addReply(mHashCode, appraiseId, et_reply_content.getText().toString());
        KumaRpc.getInstance().invoke(params);
    }

    @Override
    public void onSuccess(KumaParams kumaParams) {
        super.onSuccess(kumaParams);
        String methodName = kumaParams.getMethodName();
        DialogUtils.closeProgressDialog();
        // Only the addReply response is handled; any other method name only closes the dialog.
        if (methodName.equals("addReply")) {
            Result result = (Result) kumaParams.getResult();
            if (result.getCode() == 0) {
                KumaToast.show(this, "回复成功");
                // Code 1 goes to AppraiseActivity before this screen closes. A non-zero result
                // code keeps the screen open and shows the server's description instead.
                MessageHandlerStore.sendMessage(AppraiseActivity.class, 1);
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

    @Event({R.id.tv_cancel, R.id.tv_submit})
    private void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Empty text only marks the field with an error; no request is made.
                if (TextUtils.isEmpty(et_reply_content.getText().toString())) {
                    et_reply_content.setError("回复内容不能为空");
                } else {
                    subReply();
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    public static void open(Context context, int appraiseId) {
        Intent intent = new Intent(context, ReplyActivity.class);
        intent.putExtra("appraiseId", appraiseId);
        context.startActivity(intent);
    }
}
