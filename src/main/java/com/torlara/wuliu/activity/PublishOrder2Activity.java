/*
 * Collects the details of an order toward one counterpart, passed in as a TransactionUser whose
 * name and phone are shown. The user fills in goods, addresses, quantity, unit, freight and fees.
 * The unit comes from a bottom popup list, and the loading time comes from a date dialog, while
 * sendTime is filled by message code 1 in handleMsg. Confirming runs validate, asks for
 * confirmation, then sends submitOrder2; a zero result code opens PayStateActivity with the
 * integer body of the reply.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.torlara.wuliu.view.ConfirmDialog;
import com.torlara.wuliu.view.ListPopWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_publishorder2)
public class PublishOrder2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key under which open stores the TransactionUser that init reads back.
     */
    public static final String INTENT_TU = "INTENT_TU";
    private TransactionUser tu;
    /**
     * Sent as the loading time in fetchCreate; it is null unless a message with code 1 has
     * arrived, even when tv_goods_date shows a value.
     */
    private String sendTime;//发货时间
    @ViewInject(R.id.tv_goods_name)
    private EditText tv_goods_name;
    @ViewInject(R.id.tv_freight)
    private EditText tv_freight;
    @ViewInject(R.id.tv_goods_num)
    private EditText tv_goods_num;
    @ViewInject(R.id.tv_goodsUnit)
    private TextView tv_goodsUnit;
    @ViewInject(R.id.tv_goods_date)
    private TextView tv_goods_date;
    @ViewInject(R.id.tv_deliver_address)
    private EditText tv_deliver_address;
    @ViewInject(R.id.tv_arrival_address)
    private EditText tv_arrival_address;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.et_money_xinxi)
    private EditText et_money_xinxi;
    @ViewInject(R.id.tv_money_fangkong)
    private TextView tv_money_fangkong;
    @ViewInject(R.id.et_tradecontent)
    private EditText et_tradecontent;
    /**
     * Root view, used as the anchor when the unit popup is shown at the bottom.
     */
    @ViewInject(R.id.main)
    private View view;
    private ListPopWindow popWindow;
    /**
     * Unit choices; the popup's item position indexes this list.
     */
    private List<String> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("发起订单", true);
        init();
        initViews();
    }

    private void init() {
        data = new ArrayList<>();
        data.add("吨");
        data.add("立方");

        // Required: open always supplies it, and a launch without the extra leaves tu null, so the
        // next line throws.
        tu = (TransactionUser) getIntent().getSerializableExtra(INTENT_TU);
        tv_name.setText(tu.getCertName());
        tv_phone.setText(tu.getPhone());
        // The protection-fee text copies the info-fee text on every change, so fetchCreate parses
        // the same number for both; typing 200 sets both to 200.
        et_money_xinxi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_money_fangkong.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViews() {
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.tv_goodsUnit).setOnClickListener(this);
        findViewById(R.id.tv_goods_date).setOnClickListener(this);
    }

    public static void open(Context mContext, TransactionUser tu) {
        Intent i = new Intent(mContext, PublishOrder2Activity.class);
        i.putExtra(INTENT_TU, tu);
        mContext.startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // On failure, the first empty field shows an error and nothing is sent.
                if (!validate())
                    return;
                // The order is sent only from the positive button; cancel just dismisses the
                // dialog.
                new AlertDialog.Builder(this)
                        .setMessage("是否发起订单？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        fetchCreate();
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                break;
            case R.id.tv_goodsUnit:
                showUnitDialog();
                break;
            case R.id.tv_goods_date:
                // The picker starts at the current time formatted with this pattern and writes its
                // choice into tv_goods_date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                Date curDate = new Date();
                ConfirmDialog confirmDialog = new ConfirmDialog(this, sdf.format(curDate));
                confirmDialog.dateTimePicKDialog(tv_goods_date);
                break;
        }
    }

    /**
     * Checks the fields in order and stops at the first empty one. Freight, quantity, unit and
     * trade content are not checked, and fetchCreate treats an empty number as 0. Text is not
     * trimmed, so a field holding only spaces passes.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(tv_deliver_address.getText().toString())) {
            tv_deliver_address.setError("发货地址不能为空");
            return false;
        }
        if (TextUtils.isEmpty(tv_arrival_address.getText().toString())) {
            tv_arrival_address.setError("到货地址不能为空");
            return false;
        }
        if (TextUtils.isEmpty(tv_goods_name.getText().toString())) {
            tv_goods_name.setError("货物名称不能为空");
            return false;
        }
        if (TextUtils.isEmpty(tv_goods_date.getText().toString())) {
            tv_goods_date.setError("装货时间不能为空");
            return false;
        }
        if (TextUtils.isEmpty(et_money_xinxi.getText().toString())) {
            et_money_xinxi.setError("应收信息费不能为空");
            return false;
        }
        return true;
    }

    /**
     * Builds a new popup on each tap. Picking an item writes data[position] into tv_goodsUnit, so
     * position 1 gives 立方; the confirm button's listener does nothing.
     */
    private void showUnitDialog() {
        popWindow = new ListPopWindow(this, data);
        popWindow.setInfo("货物单位", "关闭");
        popWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        popWindow.setClickListener(new ListPopWindow.onConfirmClickListener() {
            @Override
            public void onOkClick() {

            }
        });
        popWindow.setItemClickListener(new ListPopWindow.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                tv_goodsUnit.setText(data.get(position));
            }
        });
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case 1:
                // loading time picked in the date dialog
                sendTime = (String) msg.obj;
                break;
        }
    }

    /**
     * Each numeric field becomes 0 when empty, otherwise Integer.parseInt of its text; for
     * example, an empty freight gives 0 and "350" gives 350. Text that is not a whole number
     * within int range makes parseInt throw NumberFormatException. tu.getUserid() identifies the
     * counterpart.
     */
    private void fetchCreate() {
        DialogUtils.showProgressDialog(this, getString(R.string.internet_access));
        KumaParams params = ParamsStore.submitOrder2(mHashCode, tu.getUserid(), et_tradecontent.getText().toString(),
                Integer.parseInt(TextUtils.isEmpty(et_money_xinxi.getText().toString()) ? "0" : et_money_xinxi.getText().toString()),
                Integer.parseInt(TextUtils.isEmpty(tv_money_fangkong.getText().toString()) ? "0" : tv_money_fangkong.getText().toString()),
                tv_deliver_address.getText().toString(), tv_arrival_address.getText().toString(), tv_goods_name.getText().toString()
                , Integer.parseInt(TextUtils.isEmpty(tv_freight.getText().toString()) ? "0" : tv_freight.getText().toString())
                , sendTime, Integer.parseInt(TextUtils.isEmpty(tv_goods_num.getText().toString()) ? "0" : tv_goods_num.getText().toString())
                , tv_goodsUnit.getText().toString());
        // The result is handled in onSuccess under submitOrder2 or in onError; both close the
        // progress dialog.
        KumaRpc.getInstance().invoke(params);
    }

    @Override
    public void onSuccess(KumaParams params) {
        super.onSuccess(params);
        DialogUtils.closeProgressDialog();
        String method = params.getMethodName();
        if (method.equals("submitOrder2")) {
            Result result = (Result) params.getResult();
            if (result.getCode() == 0) {
                // The body is cast to Integer and passed on to PayStateActivity.
                PayStateActivity.open(this, (Integer) result.getBody());
            } else {
                // Any non-zero code shows only the server description.
                KumaToast.show(this, result.desc);
            }
        }
    }

    @Override
    public void onError(KumaParams params) {
        super.onError(params);
        DialogUtils.closeProgressDialog();
        // A generic error for any method; the form keeps its values, so the user can send again.
        KumaToast.show(this, getString(R.string.internet_error));
    }

}
