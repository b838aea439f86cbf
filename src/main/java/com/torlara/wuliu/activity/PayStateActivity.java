/*
 * Confirms a payment amount. open puts an int under INTENT_MONEY, onCreate shows it in tv_money,
 * and the OK button hands over to MoneyActivity through openClearTop.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 支付确认页，显示金额
 */
@ContentView(R.layout.activity_paystate)
public class PayStateActivity extends BaseActivity implements View.OnClickListener {
    public static final String INTENT_MONEY = "INTENT_MONEY";

    @ViewInject(R.id.tv_money)
    private TextView tv_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("确认支付", true);

        init();
        initViews();
    }

    private void initViews() {
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    private void init() {
        // A missing extra shows 0. The empty-string prefix turns the int into text, so setText
        // does not treat the number as a resource id.
        tv_money.setText("" + getIntent().getIntExtra(INTENT_MONEY, 0));
    }

    public static void open(Context context, int money) {
        Intent intent = new Intent(context, PayStateActivity.class);
        intent.putExtra(INTENT_MONEY, money);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only btn_ok is registered with this listener, in initViews.
        switch (v.getId()) {
            case R.id.btn_ok: {
                MoneyActivity.openClearTop(this);
            }
            break;

            default:
                break;
        }
    }
}
