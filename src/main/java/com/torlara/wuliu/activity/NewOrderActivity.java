/*
 * Shows the user's live trade orders, held in data and drawn by HistoryOrderAdapter. fetchOrders
 * requests newOrderList, and onSuccess replaces the whole list with the reply. Messages then keep
 * it current: ON_NEWORDER_ADD inserts the pushed order at the top without a server call, and
 * ON_DELETE_NEWORDER fetches the full list again. Tapping a row opens NewOrderDetailActivity for
 * that order.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.adapter.HistoryOrderAdapter;
import com.torlara.wuliu.been.ClientPacket;
import com.torlara.wuliu.been.TransactionlOrders;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaToast;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 新订单: the live trade orders of the user. A new one (2024) comes first; a change (2021)
 * reloads the list.
 */
@ContentView(R.layout.activity_neworder)
public class NewOrderActivity extends BaseActivity {
	@ViewInject(R.id.lv_listview) private ListView lv_listview;
	/**
	 * The adapter holds this same list object, so changing data and calling notifyDataSetChanged
	 * redraws the rows; assigning a new list here would cut the adapter off from it.
	 */
	private List<TransactionlOrders> data;
	private HistoryOrderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAppTitle("新订单", true);

		data = new ArrayList<TransactionlOrders>();
		adapter = new HistoryOrderAdapter(this, data);
		lv_listview.setAdapter(adapter);
		lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter shows data in order, so position indexes the tapped order directly.
				NewOrderDetailActivity.open(NewOrderActivity.this, data.get(position));
			}
		});
		fetchOrders();
	}

	public static void open(Context context) {
		context.startActivity(new Intent(context, NewOrderActivity.class));
	}

	private void fetchOrders() {
		DialogUtils.showProgressDialog(this, getString(R.string.internet_access));
		KumaParams params = ParamsStore.newOrderList(mHashCode);
		KumaRpc.getInstance().invoke(params);
	}

	@Override
	protected void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case BaseConfig.MessageCode.ON_NEWORDER_ADD:
			// Index 0 puts the newest order first; the order from the packet is added as it comes,
			// with no check for a duplicate.
			data.add(0, ((ClientPacket) msg.obj).getTranOrder());
			adapter.notifyDataSetChanged();
			break;
		case BaseConfig.MessageCode.ON_DELETE_NEWORDER:
			// The whole list is reloaded instead of one row being removed locally, so the rows
			// match the server again.
			fetchOrders();
			break;
		}
	}

	@Override
	public void onSuccess(KumaParams params) {
		super.onSuccess(params);
		DialogUtils.closeProgressDialog();
		if (params.getMethodName().equals("newOrderList")) {
			Result result = (Result) params.getResult();
			if (result.getCode() == 0) {
				// Clearing before addAll replaces the rows instead of appending them, so repeated
				// fetches never duplicate orders.
				data.clear();
				data.addAll((List<TransactionlOrders>) result.getBody());
				adapter.notifyDataSetChanged();
			} else {
				KumaToast.show(this, result.desc);
			}
		}
	}

	@Override
	public void onError(KumaParams params) {
		super.onError(params);
		DialogUtils.closeProgressDialog();
		KumaToast.show(this, getString(R.string.internet_error));
	}
}
