/*
 * Binds each TransactionRecharge into item_transaction. The title shows the trade money in yuan,
 * so 50 shows as 充值50元, and the time line is formatted with Android's DateFormat.
 */
package com.torlara.wuliu.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlara.wuliu.R;
import com.torlara.wuliu.been.TransactionRecharge;

import java.util.List;

/**
 * The rows of the recharge history: amount and date.
 */
public class RechargeAdapter extends DataAdapter<TransactionRecharge> {

    public RechargeAdapter(Context context, List<TransactionRecharge> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transaction, parent, false);
        }
        // A null time leaves the time line empty instead of passing null to DateFormat.
        TransactionRecharge tr = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText("充值" + tr.getTrademoney() + "元");
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(tr.getTime() == null ? "" : DateFormat.format("yyyy-MM-dd HH:mm", tr.getTime()));
        return convertView;
    }
}
