/*
 * Lets a user write an evaluation for an order and submit it. open passes the order id, penalty
 * and car-owner id as intent extras, and init reads them back with 0 as the default. If the
 * current user is the car owner and penalty is 0, a toast warns about missing rights. The submit
 * control checks that the text is not empty and sends an addAppraise RPC with the order id. A code
 * 0 reply finishes the screen, and other codes show the server description.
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
import com.torlara.wuliu.utils.UserUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_remark)
public class RemarkActivity extends BaseActivity {

    @ViewInject(R.id.et_remark_content)
    private EditText et_remark_content;
    
    /**
     * Order to evaluate, from the orderId extra; 0 when the extra is absent.
     */
    private int orderId;
    /**
     * Penalty value from the intent; 0 together with the current user being the car owner triggers
     * the warning in init.
     */
    private int penalty;
    private int carownerUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("评价", true);
        init();
    }
    
    private void init(){
        orderId=getIntent().getIntExtra("orderId", 0);
        penalty=getIntent().getIntExtra("penalty", 0);
        carownerUid=getIntent().getIntExtra("carownerUid", 0);
        // Example: penalty 0 with getUid equal to carownerUid shows the warning, while penalty 1,
        // or a different user, shows nothing.
        if(penalty==0 && UserUtils.getUid(this)==carownerUid){
            KumaToast.show(this, "本订单您未支付风险金,没有评价权限");
        }
    }

    /**
     * xUtils binds this method to both controls through the annotation, so no listener is set by
     * hand.
     */
    @Event({R.id.tv_cancle,R.id.tv_submit})
    private void myClick(View v){
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;

            case R.id.tv_submit:
                if(TextUtils.isEmpty(et_remark_content.getText().toString())){
                    et_remark_content.setError("评价内容不能为空");
                    break;
                }
                submitRemark();
                break;
        }
    }
    
    private void submitRemark(){
        DialogUtils.showProgressDialog(RemarkActivity.this,
                getString(R.string.internet_access));
        // Only the order id and the text are sent; penalty and carownerUid serve only the check in
        // init.
        KumaParams params = ParamsStore.addAppraise(mHashCode, orderId,et_remark_content.getText().toString());
        KumaRpc.getInstance().invoke(params);
    }
    
    @Override
    public void onSuccess(KumaParams params) {
        super.onSuccess(params);
        String methodName=params.getMethodName();
        DialogUtils.closeProgressDialog();
        if(methodName.equals("addAppraise")){
            Result result=(Result) params.getResult();
            if(result.getCode()==0){
               KumaToast.show(this, "评价成功");
               finish();
            }else{
                // Any non-zero code shows the server's description text as is.
                KumaToast.show(this, result.getDesc());
            }
        }
    }

    @Override
    public void onError(KumaParams params) {
        // Transport failure closes the dialog and shows a generic network error, leaving the typed
        // text in place for another attempt.
        super.onError(params);
        DialogUtils.closeProgressDialog();
        KumaToast.show(RemarkActivity.this, getString(R.string.internet_error));
    }
    
    /**
     * @param carownerUid 车主id
     */
    public static void open(Context context,int orderId,int penalty,int carownerUid){
        Intent intent=new Intent(context,RemarkActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("penalty", penalty);
        intent.putExtra("carownerUid", carownerUid);
        context.startActivity(intent);
    }
}
