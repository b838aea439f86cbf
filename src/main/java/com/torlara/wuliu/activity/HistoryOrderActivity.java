/*
 * Lists the user's finished orders and opens the detail screen for a tapped one. onCreate sets up
 * the list, adapter and click listener, then opens the progress dialog and sends one
 * finishOrderList request. onSuccess appends the returned orders to the list the adapter reads, or
 * shows the server's description on a non-zero code. onError shows a network error, and both
 * callbacks close the dialog.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.adapter.HistoryOrderAdapter;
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
 * 历史完成订单
 */
@ContentView(R.layout.activity_historyorder)
public class HistoryOrderActivity extends BaseActivity {
	@ViewInject(R.id.lv_listview) private ListView lv_listview;
	private List<TransactionlOrders> data;
	private HistoryOrderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAppTitle("历史完成订单", true);

		initData();
		fetchOrders();
	}

	public static void open(Context context) {
		context.startActivity(new Intent(context, HistoryOrderActivity.class));
	}

	private void initData() {
		data = new ArrayList<TransactionlOrders>();
		adapter = new HistoryOrderAdapter(HistoryOrderActivity.this, data);
		lv_listview.setAdapter(adapter);
		// position indexes data directly, which holds because no header views are added to this
		// list.
		lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The whole order object is passed as an intent extra for the detail screen to
				// read back.
				HistoryOrderDetailActivity.open(HistoryOrderActivity.this, data.get(position));
			}
		});
	}

	private void fetchOrders() {
		DialogUtils.showProgressDialog(HistoryOrderActivity.this, getString(R.string.internet_access));
		KumaParams params = ParamsStore.finishOrderList(mHashCode);
		KumaRpc.getInstance().invoke(params);
	}

	@Override
	public void onSuccess(KumaParams params) {
		super.onSuccess(params);
		DialogUtils.closeProgressDialog();
		// Replies to other RPC methods are ignored.
		if (params.getMethodName().equals("finishOrderList")) {
			Result result = (Result) params.getResult();
			if (result.getCode() == 0) {
				List<TransactionlOrders> list = (List<TransactionlOrders>) result.getBody();

				data.addAll(list);
				adapter.notifyDataSetChanged();
			} else {
				KumaToast.show(HistoryOrderActivity.this, result.desc);
			}
		}
	}

	@Override
	public void onError(KumaParams params) {
		super.onError(params);
		DialogUtils.closeProgressDialog();
		KumaToast.show(HistoryOrderActivity.this, getString(R.string.internet_error));
	}
}
