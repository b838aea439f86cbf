/*
 * Displays one finished order, passed in by open as a serializable extra under the key order, and
 * lets the user go on to rate it. init reads the order and fills each text view, leaving a field
 * unchanged when its value is null. It picks the sign and colour of the agency fee from whether
 * the current user is the order's shipper. The submit button passes the order id, penalty and
 * car-owner id to RemarkActivity.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.been.TransactionlOrders;
import com.torlara.wuliu.utils.CommonUtils;
import com.torlara.wuliu.utils.UserUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 历史订单详情
 */
@ContentView(R.layout.activity_historyorder_detail)
public class HistoryOrderDetailActivity extends BaseActivity {
	@ViewInject(R.id.tv_orderid) private TextView tv_orderid;
	@ViewInject(R.id.tv_shipper_username) private TextView tv_shipper_username;
	@ViewInject(R.id.tv_carowner_username) private TextView tv_carowner_username;
	@ViewInject(R.id.tv_content) private TextView tv_content;
	@ViewInject(R.id.tv_add_contetn) private TextView tv_add_contetn;
	@ViewInject(R.id.tv_time_create) private TextView tv_time_create;
	@ViewInject(R.id.tv_time_accept) private TextView tv_time_accept;
	@ViewInject(R.id.tv_time_complete) private TextView tv_time_complete;
	@ViewInject(R.id.tv_loading_time) private TextView tv_loading_time;
	@ViewInject(R.id.tv_agencyfee) private TextView tv_agencyfee;
	@ViewInject(R.id.tv_pay_state) private TextView tv_pay_state;
	@ViewInject(R.id.tv_state) private TextView tv_state;
	@ViewInject(R.id.tv_remark) private TextView tv_remark;
	@ViewInject(R.id.tv_look_location) private TextView tv_look_location;

	/**
	 * Set in init and read again by myClick, so the click handler relies on init having run.
	 */
	private TransactionlOrders order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAppTitle("历史订单详情", true);

		init();
	}

	private void init() {
		// The key must match the one used in open.
		order = (TransactionlOrders) getIntent().getSerializableExtra("order");

		tv_orderid.setText(order.getOrderId() + "");
		tv_shipper_username.setText(order.getShipperUsername());
		tv_carowner_username.setText(order.getCarownerUsername());

		if (order.getContent() != null) {
			tv_content.setText(order.getContent());
		}
		if (order.getAddContent() != null) {
			tv_add_contetn.setText(order.getAddContent());
		}
		if (order.getCreateTime() != null) {
			tv_time_create.setText(order.getCreateTime() + "");
		}

		// When a start address exists, tv_content is overwritten with the route and goods text,
		// and the shipper sees a plus sign in red; otherwise the signs and colours swap. For
		// example, a fee of 30 with a start address shows +30元 in red to the shipper and -30元 in
		// blue to anyone else.
		if (null != order.getStartAddress()) {
			tv_content.setText("发货地址:" + order.getStartAddress() + ",到货地址:" + order.getGoalAddress() + ",货物名称:" + order.getGoodsName());
			tv_agencyfee.setText((order.getShipperUid().equals(UserUtils.getUid(this)) ? "+" : "-") + order.getAgencyfee() + "元");
			tv_agencyfee.setTextColor(Color.parseColor(order.getShipperUid().equals(UserUtils.getUid(this)) ? "#FF0000" : "#0000FF"));
		} else {
			tv_agencyfee.setText((order.getShipperUid().equals(UserUtils.getUid(this)) ? "-" : "+") + order.getAgencyfee() + "元");
			tv_agencyfee.setTextColor(Color.parseColor(order.getShipperUid().equals(UserUtils.getUid(this)) ? "#0000FF" : "#FF0000"));
		}

		if (order.getAcceptTime() != null) {
			tv_time_accept.setText(order.getAcceptTime() + "");
		}
		if (order.getFinishTime() != null) {
			tv_time_complete.setText(order.getFinishTime() + "");
		}
		if (order.getSendTime() != null) {
			tv_loading_time.setText(order.getSendTime() + "");
		}

		if (order.getState() != null) {
			// State 5 reads as settled; any other non-null state reads as loaded.
			tv_state.setText(order.getState() == 5 ? "已结算,交易完成" : "已装货,交易完成");
		}
		if (order.getPayStateId() != null) {
			int payStateId = order.getPayStateId();
			// Values other than 0, 1 and 2 leave the text as the layout set it.
			if (payStateId == 0) {
				tv_pay_state.setText("未支付信息费,有风险金");
			} else if (payStateId == 1) {
				tv_pay_state.setText("已支付信息费,有风险金");
			} else if (payStateId == 2) {
				tv_pay_state.setText("支付信息费,无风险金");
			}
		}

		// Each span covers the whole string: 2 characters for the first and 4 for the second.
		tv_remark.setText(CommonUtils.getClickableSpan(this, "评价", 0, 2, false));
		tv_look_location.setText(CommonUtils.getClickableSpan(this, "查看位置", 0, 4, false));
	}

	public static void open(Context context, TransactionlOrders order) {
		Intent intent = new Intent(context, HistoryOrderDetailActivity.class);
		intent.putExtra("order", order);
		context.startActivity(intent);
	}

	/**
	 * Bound through the xUtils Event annotation, not through a listener set in code.
	 */
	@Event({ R.id.tv_submit })
	private void myClick(View view) {
		switch (view.getId()) {
		case R.id.tv_submit:
			RemarkActivity.open(HistoryOrderDetailActivity.this, order.getOrderId(), order.getPenalty(), order.getCarownerUid());
			break;

		default:
			break;
		}
	}

}
