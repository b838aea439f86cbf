/*
 * Shows the user's withdrawal records in a list, with a footer giving the total of successful
 * withdrawals. onCreate builds the empty list, adapter and footer first, then sends one
 * withdrawList request. The reply arrives in onSuccess or onError, and each closes the progress
 * dialog opened before the request. On success the records are appended to the shared list and the
 * footer total is recomputed over the whole list.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.adapter.GetMoneyHistoryAdapter;
import com.torlara.wuliu.been.TransactionWithdraw;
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
 * 历史提现列表
 */
@ContentView(R.layout.activity_getmoneyhistory)
public class GetMoneyHistoryActivity extends BaseActivity {
	@ViewInject(R.id.lv_listview) private ListView lv_listview;
	/**
	 * Shared with the adapter, so new rows appear only after notifyDataSetChanged.
	 */
	private List<TransactionWithdraw> data;
	private GetMoneyHistoryAdapter adapter;
	private TextView tv_amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAppTitle("提现记录", true);

		// initData must run before the fetch, because onSuccess writes to data, adapter and
		// tv_amount.
		initData();
		fetchGetMoneyHistory();
	}

	private void initData() {
		data = new ArrayList<TransactionWithdraw>();
		adapter = new GetMoneyHistoryAdapter(GetMoneyHistoryActivity.this, data);
		lv_listview.setAdapter(adapter);

		View view = LayoutInflater.from(this).inflate(R.layout.footer_amount, null);
		tv_amount = (TextView) view.findViewById(R.id.tv_amount);
		lv_listview.addFooterView(view);
	}

	public static void open(Context context) {
		context.startActivity(new Intent(context, GetMoneyHistoryActivity.class));
	}

	private void fetchGetMoneyHistory() {
		DialogUtils.showProgressDialog(GetMoneyHistoryActivity.this, getString(R.string.internet_access));
		KumaParams params = ParamsStore.withdrawList(mHashCode);
		KumaRpc.getInstance().invoke(params);
	}

	@Override
	public void onSuccess(KumaParams params) {
		super.onSuccess(params);
		DialogUtils.closeProgressDialog();
		// Replies to other RPC methods are ignored here.
		if (params.getMethodName().equals("withdrawList")) {
			Result result = (Result) params.getResult();
			if (result.getCode() == 0) {
				List<TransactionWithdraw> list = (List<TransactionWithdraw>) result.getBody();

				data.addAll(list);
				adapter.notifyDataSetChanged();

				// 累计已成功的提现金额
				int amount = 0;
				// Only records with state 1 count, and each amount is truncated to whole yuan
				// before it is added. For example, 100.5 (state 1), 50 (state 0) and 20 (state 1)
				// give 120.
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).getState() == 1) {
						amount += data.get(i).getMoney().intValue();
					}
				}
				tv_amount.setText("已成功提现：" + amount + "元");
			} else {
				// A non-zero code shows the description text returned with the result.
				KumaToast.show(GetMoneyHistoryActivity.this, result.desc);
			}
		}
	}

	@Override
	public void onError(KumaParams params) {
		super.onError(params);
		DialogUtils.closeProgressDialog();
		KumaToast.show(GetMoneyHistoryActivity.this, getString(R.string.internet_error));
	}
}
