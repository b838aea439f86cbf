package com.torlara.wuliu.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlara.wuliu.R;
import com.torlara.wuliu.been.TransactionWithdraw;

import java.util.List;

/**
 * The rows of the withdrawal history: method, amount and date, and whether it has been paid out.
 */
public class GetMoneyHistoryAdapter extends DataAdapter<TransactionWithdraw> {

    public GetMoneyHistoryAdapter(Context context, List<TransactionWithdraw> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_transaction, parent, false);
        }
        TransactionWithdraw tw = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(tw.getBankName() + " 提现" + tw.getMoney() + "元");
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(tw.getTime() == null ? "" : DateFormat.format("yyyy-MM-dd HH:mm", tw.getTime()));
        // state 1 is paid out; every other state is still waiting for the transfer
        ((TextView) convertView.findViewById(R.id.tv_state)).setText(tw.getState() == 1 ? "已到账" : "处理中");
        return convertView;
    }
}
