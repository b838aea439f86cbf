/*
 * Shows one transaction order taken from the intent and offers actions that depend on who is
 * viewing and on the order's state. init fills the text views from order and picks the status text
 * and which of accept, load, cancel, location and remark are visible. It runs on create and again
 * whenever handleMsg receives an update for the same orderId. Taps go to myClick, which either
 * opens another screen or sends a cancel, load or accept RPC. Those replies only show a toast in
 * onSuccess, so the view changes only when a pushed update arrives.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.been.ClientPacket;
import com.torlara.wuliu.been.TransactionlOrders;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.CommonUtils;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.UserUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_neworder_detail)
public class NewOrderDetailActivity extends BaseActivity {
	@ViewInject(R.id.tv_orderid)
	private TextView tv_orderid;// 订单编号

	@ViewInject(R.id.tv_carowner_username)
	private TextView tv_carowner_username;// 车主用户名

	@ViewInject(R.id.tv_shipper_username)
	private TextView tv_shipper_username;// 发货人用户名

	@ViewInject(R.id.tv_content)
	private TextView tv_content;// 订单内容

	@ViewInject(R.id.tv_add_contetn)
	private TextView tv_add_contetn;// 订单描述

	@ViewInject(R.id.tv_time_create)
	private TextView tv_time_create;// 订单创建时间

	@ViewInject(R.id.tv_agencyfee)
	private TextView tv_agencyfee;// 信息费

	@ViewInject(R.id.tv_penalty)
	private TextView tv_penalty;// 风险金

	@ViewInject(R.id.tv_pay_state)
	private TextView tv_pay_state;// 支付状态

	@ViewInject(R.id.tv_loading_time)
	private TextView tv_loading_time;// 装货时间

	@ViewInject(R.id.tv_state)
	private TextView tv_state;// 订单状态

	@ViewInject(R.id.tv_remark)
	private TextView tv_remark;// 评价

	@ViewInject(R.id.tv_look_location)
	private TextView tv_look_location;// 查看位置

	@ViewInject(R.id.tv_cancel)
	private TextView tv_cancel;// 取消订单

	@ViewInject(R.id.tv_load)
	private TextView tv_load;// 确认装货

	@ViewInject(R.id.tv_accept)
	private TextView tv_accept;// 接受订单

	/**
	 * Copied from order on each init run; the RPCs send it, and handleMsg matches incoming updates
	 * against it.
	 */
	private int orderId;
	/**
	 * Read from the "order" extra before init runs and replaced whole when an update for this
	 * order arrives; init reads it without a null check.
	 */
	private TransactionlOrders order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAppTitle("新订单详情", true);
		// The key must match the one open stores the order under.
		order = (TransactionlOrders) getIntent().getSerializableExtra("order");
		init();
	}

	/**
	 * Optional fields are written only when the new value is non-null, so when init runs again
	 * from handleMsg, a field that has since become null keeps its earlier text.
	 */
	private void init() {
		orderId = order.getOrderId();
		tv_orderid.setText(orderId + "");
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
		if (order.getAgencyfee() != null) {
			tv_agencyfee.setText(order.getAgencyfee() + "元");
		}
		if (order.getPenalty() != null) {
			tv_penalty.setText(order.getPenalty() + "元");
		}
		// Only ids 0, 1 and 2 have a label; any other id leaves the text as it was.
		if (order.getPayStateId() != null) {
			int payStateId = order.getPayStateId();
			if (payStateId == 0) {
				tv_pay_state.setText("未支付信息费,有风险金");
			} else if (payStateId == 1) {
				tv_pay_state.setText("已支付信息费,有风险金");
			} else if (payStateId == 2) {
				tv_pay_state.setText("支付信息费,无风险金");
			}
		}
		if (order.getSendTime() != null) {
			tv_loading_time.setText(order.getSendTime());
		}

		// The 0,2 and 0,4 arguments equal the lengths of the two labels, 评价 and 查看位置.
		tv_remark.setText(CommonUtils.getClickableSpan(this, "评价", 0, 2, false));
		tv_look_location.setText(CommonUtils.getClickableSpan(this, "查看位置", 0,
				4, false));
		// A non-null start address marks an order the code treats as pushed by the car owner. The
		// content text is then replaced by a summary of start address, goal address and goods
		// name, overriding the value set above.
		if (order.getStartAddress() != null) {// 车主推送
			tv_content.setText("发货地址:" + order.getStartAddress() + ",到货地址:"
					+ order.getGoalAddress() + ",货物名称:" + order.getGoodsName());
			// The role comes from comparing the logged-in name with the shipper's username; any
			// other user gets the car-owner view.
			if (!UserUtils.getName(this).equals(order.getShipperUsername())) {// 车主界面
				// Each of states 0 to 4 sets the status text and all five action views. A state
				// outside that range changes none of them, leaving what the layout or an earlier
				// init left.
				if (order.getState() == 0) {// 接受订单
					tv_state.setText("接受订单");
					tv_accept.setVisibility(View.VISIBLE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.VISIBLE);
					tv_look_location.setVisibility(View.GONE);
					tv_remark.setVisibility(View.GONE);
				} else if (order.getState() == 1) {
					// In this branch the car owner gets load in state 1, together with location
					// and remark.
					tv_state.setText("确认装货");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.VISIBLE);
					tv_cancel.setVisibility(View.GONE);
					tv_look_location.setVisibility(View.VISIBLE);
					tv_remark.setVisibility(View.VISIBLE);
				} else if (order.getState() == 2) {
					// States 2, 3 and 4 hide every action in all four branches; only the status
					// text differs.
					tv_state.setText("已结算,交易完成");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.GONE);
					tv_look_location.setVisibility(View.GONE);
					tv_remark.setVisibility(View.GONE);
				} else if (order.getState() == 3) {
					tv_state.setText("订单被取消");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.GONE);
					tv_look_location.setVisibility(View.GONE);
					tv_remark.setVisibility(View.GONE);
				} else if (order.getState() == 4) {
					tv_state.setText("协商完成");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.GONE);
					tv_look_location.setVisibility(View.GONE);
					tv_remark.setVisibility(View.GONE);
				}
			} else {// 货主界面
				if (order.getState() == 0) {
					tv_state.setText("等待付款");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.VISIBLE);
					tv_look_location.setVisibility(View.GONE);
					tv_remark.setVisibility(View.GONE);
				} else if (order.getState() == 1) {
					// In state 1 the shipper gets location and remark but no load button, because
					// in this branch loading is confirmed from the car-owner side.
					tv_state.setText("对方已付款,等待装货");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.GONE);
					tv_look_location.setVisibility(View.VISIBLE);
					tv_remark.setVisibility(View.VISIBLE);
				} else if (order.getState() == 2) {
					tv_state.setText("已结算,交易完成");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.GONE);
					tv_look_location.setVisibility(View.GONE);
					tv_remark.setVisibility(View.GONE);
				} else if (order.getState() == 3) {
					tv_state.setText("订单被取消");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.GONE);
					tv_look_location.setVisibility(View.GONE);
					tv_remark.setVisibility(View.GONE);
				} else if (order.getState() == 4) {
					tv_state.setText("协商完成");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.GONE);
					tv_look_location.setVisibility(View.GONE);
					tv_remark.setVisibility(View.GONE);
				}
			}

		} else {// 货主推送
			// Orders without a start address follow the opposite split: here the shipper gets load
			// in state 1, while the car owner only waits.
			if (UserUtils.getName(this).equals(order.getShipperUsername())) {
				if (order.getState() == 0) {
					tv_state.setText("等待对方确认");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.VISIBLE);
					tv_look_location.setVisibility(View.GONE);
					tv_remark.setVisibility(View.GONE);
				} else if (order.getState() == 1) {
					tv_state.setText("确认装货");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.VISIBLE);
					tv_cancel.setVisibility(View.GONE);
					tv_look_location.setVisibility(View.VISIBLE);
					tv_remark.setVisibility(View.VISIBLE);
				} else if (order.getState() == 2) {
					tv_state.setText("已结算,交易完成");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.GONE);
					tv_look_location.setVisibility(View.GONE);
					tv_remark.setVisibility(View.GONE);
				} else if (order.getState() == 3) {
					tv_state.setText("订单被取消");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.GONE);
					tv_look_location.setVisibility(View.GONE);
					tv_remark.setVisibility(View.GONE);
				} else if (order.getState() == 4) {
					tv_state.setText("协商完成");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.GONE);
					tv_look_location.setVisibility(View.GONE);
					tv_remark.setVisibility(View.GONE);
				}
			} else {// 车主界面
				// The car owner's accept button shown here leads to RiskFundActivity, because
				// myClick checks for a null start address.
				if (order.getState() == 0) {// 接受订单
					tv_state.setText("接受订单");
					tv_accept.setVisibility(View.VISIBLE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.VISIBLE);
					tv_look_location.setVisibility(View.GONE);
					tv_remark.setVisibility(View.GONE);
				} else if (order.getState() == 1) {
					tv_state.setText("等待装货");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.GONE);
					tv_look_location.setVisibility(View.VISIBLE);
					tv_remark.setVisibility(View.VISIBLE);
				} else if (order.getState() == 2) {
					tv_state.setText("已结算,交易完成");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.GONE);
					tv_look_location.setVisibility(View.GONE);
					tv_remark.setVisibility(View.GONE);
				} else if (order.getState() == 3) {
					tv_state.setText("订单被取消");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.GONE);
					tv_look_location.setVisibility(View.GONE);
					tv_remark.setVisibility(View.GONE);
				} else if (order.getState() == 4) {
					tv_state.setText("协商完成");
					tv_accept.setVisibility(View.GONE);
					tv_load.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.GONE);
					tv_look_location.setVisibility(View.GONE);
					tv_remark.setVisibility(View.GONE);
				}
			}
		}
	}

	public static void open(Context context, TransactionlOrders order) {
		Intent intent = new Intent(context, NewOrderDetailActivity.class);
		intent.putExtra("order", order);
		context.startActivity(intent);
	}

	/**
	 * The xUtils Event annotation routes clicks on these five ids to myClick, so no listeners are
	 * set by hand.
	 */
	@Event(value = { R.id.tv_look_location, R.id.tv_cancel, R.id.tv_load,
			R.id.tv_accept, R.id.tv_remark })
	private void myClick(View view) {
		switch (view.getId()) {
		case R.id.tv_accept:// 接受订单
			// Orders without a start address are accepted through RiskFundActivity; the others
			// send acceptTranOrder directly.
			if (order.getStartAddress() == null) {
				RiskFundActivity.open(this, order);
			} else {
				acceptOrder();
			}

			break;
		case R.id.tv_cancel:// 取消订单
			orderCancel();
			break;
		case R.id.tv_load:// 确认装货
			orderLoad();
			break;
		case R.id.tv_look_location:// 查看位置
			// Opens the map on the other party: the car owner sees the shipper's uid, and any
			// other user sees the car owner's.
			if (UserUtils.getUid(this) == order.getCarownerUid()) {
				MapLocationActivity.open(this, order.getShipperUid());
			} else {
				MapLocationActivity.open(this, order.getCarownerUid());
			}

			break;
		case R.id.tv_remark:// 评价
			// Passes the order id, the penalty and the car owner's uid whoever is viewing.
			RemarkActivity.open(this, order.getOrderId(), order.getPenalty(),
					order.getCarownerUid());
			break;
		}

	}

	/**
	 * Uses the orderId that init cached; the reply is handled by the cancelOrder branch of
	 * onSuccess.
	 */
	private void orderCancel() {
		DialogUtils.showProgressDialog(this,
				getString(R.string.internet_access));
		KumaParams params = ParamsStore.cancelOrder(mHashCode, orderId);
		KumaRpc.getInstance().invoke(params);
	}

	private void orderLoad() {
		DialogUtils.showProgressDialog(this,
				getString(R.string.internet_access));
		// The same start-address split as in init picks the RPC: carownerConfirmOrder when it is
		// null, loadingTranOrder otherwise. onSuccess gives both the same toast.
		if (order.getStartAddress() == null) {
			KumaParams params = ParamsStore.carownerConfirmOrder(mHashCode,
					orderId);
			KumaRpc.getInstance().invoke(params);
		} else {
			KumaParams params = ParamsStore.loadingTranOrder(mHashCode, orderId);
			KumaRpc.getInstance().invoke(params);
		}

	}

	/**
	 * Unlike cancel and load, this path shows no progress dialog, though onSuccess and onError
	 * still call closeProgressDialog.
	 */
	private void acceptOrder() {
		KumaParams params = ParamsStore.acceptTranOrder(mHashCode, orderId);
		KumaRpc.getInstance().invoke(params);
	}

	@Override
	public void onSuccess(KumaParams params) {
		super.onSuccess(params);
		String methodName = params.getMethodName();
		// Closing happens before the method name is checked, so any reply dismisses the dialog.
		DialogUtils.closeProgressDialog();
		// A successful reply only shows a toast; order and the views stay unchanged until a pushed
		// update reaches handleMsg.
		if (methodName.equals("cancelOrder")) {
			Result result = (Result) params.getResult();
			if (result.getCode() == 0) {
				KumaToast.show(this, "取消成功");
			} else {
				KumaToast.show(this, result.getDesc());
			}
		} else if (methodName.equals("loadingTranOrder")
				|| methodName.equals("carownerConfirmOrder")) {
			Result result = (Result) params.getResult();
			if (result.getCode() == 0) {
				KumaToast.show(this, "确认装货成功");
			} else {
				KumaToast.show(this, result.getDesc());
			}
		} else if (methodName.equals("acceptTranOrder")) {
			Result result = (Result) params.getResult();
			if (result.getCode() == 0) {
				KumaToast.show(this, "接受订单成功");
			} else {
				KumaToast.show(this, result.getDesc());
			}
		}
	}

	@Override
	public void onError(KumaParams params) {
		super.onError(params);
		DialogUtils.closeProgressDialog();
		KumaToast.show(this, getString(R.string.internet_error));
	}

	@Override
	protected void handleMsg(Message msg) {
		super.handleMsg(msg);
		// 收到订单更新后刷新界面
		if (msg.what == BaseConfig.MessageCode.ON_ORDERDETAIL_UPDATE) {
			// For this message code, msg.obj is cast to ClientPacket without a check.
			ClientPacket packet = (ClientPacket) msg.obj;
			// 只处理本订单的更新
			if (packet.getTranOrder().getOrderId() == orderId) {
				// A matching update replaces order and runs init again, which re-reads orderId and
				// redraws every field and button.
				order = packet.getTranOrder();
				init();
			}
		}
	}

}
