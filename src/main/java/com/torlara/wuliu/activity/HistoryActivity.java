/*
 * Lists the user's past items of one type. open passes the type and a flag through the intent, and
 * onCreate reads them with defaults of GOODS and false. onCreate then builds the adapter with the
 * flag, opens the progress dialog and sends one getMyItemsHisByType request. onSuccess appends the
 * returned items and refreshes the list, or shows a toast for an error code; onError shows a
 * network error. Both close the dialog.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.adapter.HistoryAdapter;
import com.torlara.wuliu.rpc.been.Item;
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

@ContentView(R.layout.activity_history)
public class HistoryActivity extends BaseActivity {
	@ViewInject(R.id.lv_listview) private ListView lv_listview;

	private HistoryAdapter adapter;
	private List<Item> datas;
	private int type;
	/**
	 * Intent keys shared by open and onCreate, so both must use the same names.
	 */
	private static final String INTENT_TYPE = "intent_type";
	private static final String INTENT_ISFAST = "intent_isfast";
	private boolean isFast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAppTitle("历史记录", true);

		type = getIntent().getIntExtra(INTENT_TYPE, BaseConfig.GoodsOrCarsRpc.GOODS);
		isFast = getIntent().getBooleanExtra(INTENT_ISFAST, false);

		// Must come after isFast is read, since the adapter receives the flag when it is built.
		initListView();

		// The dialog is opened here rather than in fetchMyItems, so other callers of fetchMyItems
		// get no dialog, yet onSuccess and onError still close it.
		DialogUtils.showProgressDialog(HistoryActivity.this, "加载数据中...");
		fetchMyItems(type);
	}

	private void initListView() {
		datas = new ArrayList<Item>();
		adapter = new HistoryAdapter(this, datas, isFast);
		lv_listview.setAdapter(adapter);
	}

	@Override
	protected void handleMsg(Message msg) {
		super.handleMsg(msg);

		switch (msg.what) {
		default:
			break;
		}
	}

	public static void open(Context context, int type, boolean isFast) {
		Intent intent = new Intent(context, HistoryActivity.class);
		intent.putExtra(INTENT_TYPE, type);
		intent.putExtra(INTENT_ISFAST, isFast);
		context.startActivity(intent);
	}

	/**
	 * 拉取我的历史信息
	 */
	public void fetchMyItems(int type) {
		KumaParams params = ParamsStore.getMyItemsHisByType(mHashCode, type);
		KumaRpc.getInstance().invoke(params);
	}

	@Override
	public void onSuccess(KumaParams params) {
		super.onSuccess(params);
		DialogUtils.closeProgressDialog();
		String methodName = params.getMethodName();
		if (methodName.equals("getMyItemsHisByType")) {
			Result result = (Result) params.getResult();
			if (result.getCode() == 0) {
				List<Item> list = (List<Item>) result.getBody();

				// Items are appended, so a second fetch would add its items after the first batch.
				datas.addAll(list);

				adapter.notifyDataSetChanged();
			} else if (result.getCode() == 10001) {
				KumaToast.show(this, getString(R.string.internet_code_10001));
			} else {
				KumaToast.show(HistoryActivity.this, getString(R.string.internet_code_unknown) + result.getCode());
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
