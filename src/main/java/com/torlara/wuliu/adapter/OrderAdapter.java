/*
 * Fills item_order rows with an Order's contract number, goods name, the two parties' certificate
 * names and a state label taken from its pay state. Tapping a row opens OrderDetailsActivity for
 * that order. The delete control first asks in an AlertDialog and invokes deleteOrder through
 * KumaRpc only on 确定, tagged with the hosting BaseActivity's hash code. Nothing is removed from
 * the list here, so the row stays until the data changes elsewhere.
 */
package com.torlara.wuliu.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.activity.OrderDetailsActivity;
import com.torlara.wuliu.rpc.been.Order;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;

import java.util.List;

/**
 * The rows of 我的订单: a tap opens the order, 删除 sends deleteOrder under the list screen's hash,
 * so its reply reaches that screen.
 */
public class OrderAdapter extends DataAdapter<Order> {
    /**
     * Index 0 is the fallback for any pay state outside 1 to 4, so a state of 7 or -1 shows 未知状态.
     */
    private static final String[] STATES = {"未知状态", "待接受", "已接受", "已确认", "已完成"};

    public OrderAdapter(Context context, List<Order> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order, parent, false);
        }
        // Both getSrcUser() and getDstUser() must be non-null for the row to bind.
        final Order order = mDatas.get(position);
        int state = order.getPayStateId();
        ((TextView) convertView.findViewById(R.id.tv_title)).setText("网签合同号：" + order.getOrderId() + "  " + order.getGoodsName());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(order.getSrcUser().getCertName() + " → " + order.getDstUser().getCertName());
        ((TextView) convertView.findViewById(R.id.tv_state)).setText(STATES[state >= 1 && state <= 4 ? state : 0]);
        // Listeners are set on every bind and capture the final order, so a recycled row acts on
        // the order it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailsActivity.open(mContext, order);
            }
        });
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mContext).setMessage("确定删除该订单？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only from the positive button; the negative button has no
                                // listener and just dismisses. The cast needs a BaseActivity
                                // context.
                                KumaRpc.getInstance().invoke(ParamsStore.deleteOrder(((BaseActivity) mContext).getmHashCode(), order.getOrderId()));
                            }
                        })
                        .setNegativeButton("取消", null).show();
            }
        });
        return convertView;
    }
}
