/*
 * Binds each TransactionlOrders into item_tranorder: a title with the order number and both
 * usernames, a route line or the free text, the fee with a state label, and the creation time as
 * sent. The state label comes from a fixed table indexed by the order's state.
 */
package com.torlara.wuliu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlara.wuliu.R;
import com.torlara.wuliu.been.TransactionlOrders;

import java.util.List;

/**
 * The rows of the trade orders (the live list and the finished one): number, parties, content,
 * info fee and time.
 */
public class HistoryOrderAdapter extends DataAdapter<TransactionlOrders> {
    /**
     * Labels indexed by the order state, from 0 for the first entry to 4 for the last; a null or
     * out-of-range state prints no label.
     */
    private static final String[] STATES = {"待接受", "已接受", "交易完成", "已取消", "协商完成"};

    public HistoryOrderAdapter(Context context, List<TransactionlOrders> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tranorder, parent, false);
        }
        // When the start address is null the row falls back to the plain content; otherwise start
        // A, goal B and goods C show as "A → B C".
        TransactionlOrders order = mDatas.get(position);
        // Kept boxed, so a missing state shows as an empty label instead of throwing on unboxing.
        Integer state = order.getState();
        ((TextView) convertView.findViewById(R.id.tv_title)).setText("订单号：" + order.getOrderId() + "  "
                + order.getShipperUsername() + " / " + order.getCarownerUsername());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(order.getStartAddress() != null
                ? order.getStartAddress() + " → " + order.getGoalAddress() + " " + order.getGoodsName() : order.getContent());
        ((TextView) convertView.findViewById(R.id.tv_state)).setText("信息费" + order.getAgencyfee() + "元  "
                + (state != null && state >= 0 && state < STATES.length ? STATES[state] : ""));
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(order.getCreateTime());
        return convertView;
    }
}
