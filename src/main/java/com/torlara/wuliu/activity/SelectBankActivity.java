/*
 * Lets the user pick a withdrawal method, enter a name and an account, and sends the choice to
 * GetMoneyActivity. Tapping an option's container calls setSelect with its index, which stores it
 * in which and shows only that option's check mark. btn_ok runs validate, and if it passes,
 * sendBackMessage builds a Bank from which and the two fields and posts it as ON_SELECT_BANK. The
 * screen then finishes.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.been.Bank;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.MessageHandlerStore;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * bank list
 */
@ContentView(R.layout.activity_selectbank)
public class SelectBankActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Equals the length of bankStrArray and of iv_select; index i means the same option in both
     * arrays.
     */
    public static final int BANK_NUM = 5;
    /**
     * -1 means no option has been tapped yet; validate refuses it.
     */
    private int which = -1;
    public String[] bankStrArray = new String[]{"中国银行", "中国建设银行", "中国工商银行", "中国农业银行", "提现到微信"};
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_cardno)
    private EditText et_cardno;
    /**
     * Filled in initViews in the same order as bankStrArray, so, for example, index 4 is the last
     * entry in both.
     */
    private ImageView[] iv_select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("选择方式", true);
        initViews();
    }

    private void initViews() {
        iv_select = new ImageView[BANK_NUM];
        iv_select[0] = (ImageView) findViewById(R.id.iv_bank_zhongguo); //中国银行
        iv_select[1] = (ImageView) findViewById(R.id.iv_bank_jianshe);  //中国建设银行
        iv_select[2] = (ImageView) findViewById(R.id.iv_bank_gongshang); //中国工商银行
        iv_select[3] = (ImageView) findViewById(R.id.iv_bank_nongye);  //中国农业银行
        iv_select[4] = (ImageView) findViewById(R.id.iv_bank_weixin);  //微信提现
        findViewById(R.id.container_bank_zhongguo).setOnClickListener(this);
        findViewById(R.id.container_bank_jianshe).setOnClickListener(this);
        findViewById(R.id.container_bank_gongshang).setOnClickListener(this);
        findViewById(R.id.container_bank_nongye).setOnClickListener(this);
        findViewById(R.id.container_bank_weixin).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, SelectBankActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_bank_zhongguo:
                setSelect(0);
                break;
            case R.id.container_bank_jianshe:
                setSelect(1);
                break;
            case R.id.container_bank_gongshang:
                setSelect(2);
                break;
            case R.id.container_bank_nongye:
                setSelect(3);
                break;
            case R.id.container_bank_weixin:
                setSelect(4);
                break;
            case R.id.btn_ok:
                if (validate()) {
                    sendBackMessage();
                    finish();
                }
                break;
        }
    }

    private void setSelect(int i) {
        which = i;
        // For example, setSelect(2) shows iv_select[2] and hides the other four.
        for (int j = 0; j < iv_select.length; j++) {
            if (j == i) {
                iv_select[j].setVisibility(View.VISIBLE);
            } else {
                iv_select[j].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks stop at the first failure, in this order: method, name, card number. Only that one
     * message or field error shows.
     */
    private boolean validate() {
        if (which == -1) {
            KumaToast.show(this, "请选择提现方式");
            return false;
        }
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            et_name.setError("请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(et_cardno.getText().toString())) {
            et_cardno.setError("请输入卡号");
            return false;
        }
        return true;
    }

    private void sendBackMessage() {
        Bank bank = new Bank();
        // which is 0 to 4 here, because validate rejected -1.
        bank.style = bankStrArray[which];
        bank.name = et_name.getText().toString();
        // The card number is sent as typed, with no format check.
        bank.account = et_cardno.getText().toString();
        MessageHandlerStore.sendMessage(GetMoneyActivity.class, BaseConfig.MessageCode.ON_SELECT_BANK, bank);
    }
}
