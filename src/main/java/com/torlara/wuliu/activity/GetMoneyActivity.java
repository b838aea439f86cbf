/*
 * Collects a withdrawal request. The user's TransactionUser arrives as an extra, and the form
 * gathers a payout method, name, account number and amount; tv_ok runs validate() and then
 * fetchGetMoney(). The method can come from the picker dialog or from an ON_SELECT_BANK handler
 * message. The submitWithdraw RPC replies through onSuccess or onError, which close the progress
 * dialog; success toasts and returns to MoneyActivity.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import com.torlara.wuliu.been.Bank;
import com.torlara.wuliu.been.TransactionUser;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.UserUtils;
import com.torlara.wuliu.utils.ValidateUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_getmoney)
public class GetMoneyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Despite its name, this key carries the serialized TransactionUser, not an amount.
     */
    public static final String INTENT_MONEY="INTENT_MONEY";

    /**
     * init() and the withdraw-all button read the balance from this object. open() must supply it,
     * because init() uses it without a null check.
     */
    private TransactionUser tu;
    @ViewInject(R.id.tv_left)

    private TextView tv_left;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_cardno)
    private EditText et_cardno;
    @ViewInject(R.id.et_money)
    private EditText et_money;

    @ViewInject(R.id.tv_bank)
    private TextView tv_bank;

    /**
     * Options offered by the picker dialog. The tapped index is read straight back from this
     * array, so the dialog items must keep the same order.
     */
    private String[] bankStrArray={"中国银行","中国建设银行","中国工商银行","中国农业银行","农商银行","微信","支付宝"};
    /**
     * Stays null until a method is chosen, either from the dialog or from a bank message;
     * validate() checks it first.
     */
    private String bankName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("提现",true);
        init();
        initViews();
    }

    private void init(){
        tu=(TransactionUser)getIntent().getSerializableExtra(INTENT_MONEY);
        tv_left.setText("可提现余额"+tu.getTrademoney()+"元");
        // The account name is pre-filled from the current user and stays editable.
        et_name.setText(UserUtils.getName(this));
    }

    private void initViews(){
        findViewById(R.id.container_selectbank).setOnClickListener(this);
        findViewById(R.id.tv_getall).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    public static void open(Context context,TransactionUser tu){
        Intent intent=new Intent(context,GetMoneyActivity.class);
        intent.putExtra(INTENT_MONEY,tu);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.container_selectbank:
                DialogUtils.showSelectDialog(this, bankStrArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bankName=bankStrArray[which];
                        tv_bank.setText(bankName);
                    }
                });
                break;
            case R.id.tv_getall:
                // Puts the whole available balance into the amount field as text, so it still goes
                // through validate() like typed input.
                et_money.setText(""+ tu.getTrademoney());
                break;
            case R.id.tv_ok:
                if(validate()){
                    fetchGetMoney();
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure. A missing method shows a toast; the other
     * failures put an error on the offending field. An empty tip from ValidateUtil means the
     * amount passed.
     */
    private boolean validate(){
        if(TextUtils.isEmpty(bankName)){
            KumaToast.show(this,"请选择提现方式");
            return false;
        }
        if(TextUtils.isEmpty(et_name.getText().toString())){
            et_name.setError("请输入姓名");
            return false;
        }
        if(TextUtils.isEmpty(et_cardno.getText().toString())){
            et_cardno.setError("请输入卡号");
            return false;
        }
        String tip=ValidateUtil.validateMoneyInt(et_money.getText().toString());
        if(!TextUtils.isEmpty(tip)){
            et_money.setError(tip);
            return false;
        }
        return true;
    }

    /**
     * 2019: the choice made in SelectBankActivity fills the bank, name and card fields.
     */
    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        if (msg.what == BaseConfig.MessageCode.ON_SELECT_BANK) {
            Bank bank = (Bank) msg.obj;
            bankName = bank.style;
            tv_bank.setText(bankName);
            et_name.setText(bank.name);
            et_cardno.setText(bank.account);
        }
    }

    private void fetchGetMoney(){
        DialogUtils.showProgressDialog(this,getString(R.string.internet_access));
        // The amount is parsed with Integer.valueOf, which relies on validate() having accepted
        // the text first.
        KumaParams params= ParamsStore.submitWithdraw(mHashCode,et_cardno.getText().toString(),et_name.getText().toString(),bankName,Integer.valueOf(et_money.getText().toString()));
        KumaRpc.getInstance().invoke(params);
    }

    @Override
    public void onSuccess(KumaParams params) {
        super.onSuccess(params);
        DialogUtils.closeProgressDialog();
        // Only the submitWithdraw reply is handled. A non-zero code shows the server's desc text
        // and keeps the form open.
        if(params.getMethodName().equals("submitWithdraw")){
            Result result=(Result)params.getResult();
            if(result.getCode()==0){
                KumaToast.show(this,"提交成功，等待转账（1个工作日到账）");
                MoneyActivity.openClearTop(this);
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
}
