/*
 * Shows the user's current posted items and keeps the list in step with deletions. onCreate opens
 * a progress dialog and sends a getUserItem request, and its reply replaces the whole list.
 * Deletions arrive as ITEM_DELETED messages in handleMsg, which drops the matching item. A
 * successful deleteItem reply notifies the publish fragment and the main screen.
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
import com.torlara.wuliu.adapter.InfoManageAdapter;
import com.torlara.wuliu.been.ClientPacket;
import com.torlara.wuliu.fragment.PublishOldFragment;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.MessageHandlerStore;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_infomanage)
public class InfoManageActivity extends BaseActivity {
	@ViewInject(R.id.lv_listview) private ListView lv_listview;

	private InfoManageAdapter adapter;
	private List<Item> datas;
	private List<Item> bufferDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAppTitle("信息管理", true);

		initListView();

		DialogUtils.showProgressDialog(InfoManageActivity.this, "加载数据中...");
		fetchMyLastItems();
	}

	private void initListView() {
		datas = new ArrayList<Item>();
		bufferDatas = new ArrayList<Item>();
		adapter = new InfoManageAdapter(InfoManageActivity.this, datas);
		lv_listview.setAdapter(adapter);
	}

	@Override
	protected void handleMsg(Message msg) {
		super.handleMsg(msg);

		switch (msg.what) {
		case BaseConfig.Command.ITEM_DELETED: {
			// The message object must be a ClientPacket that carries the deleted item.
			ClientPacket cp = (ClientPacket) msg.obj;
			Item item = cp.getItem();

			// Removes only the first item whose id matches, then stops; the break also means no
			// index is skipped after the list shifts.
			for (int i = 0; i < datas.size(); i++) {
				if (datas.get(i).getItemId() == item.getItemId()) {
					datas.remove(datas.get(i));

					adapter.notifyDataSetChanged();
					break;
				}
			}
			break;
		}
		}
	}

	public static void open(Context context) {
		context.startActivity(new Intent(context, InfoManageActivity.class));
	}

	/**
	 * 拉取最后信息
	 */
	public void fetchMyLastItems() {
		KumaParams params = ParamsStore.getUserItem(mHashCode);
		KumaRpc.getInstance().invoke(params);
	}

	@Override
	public void onSuccess(KumaParams params) {
		super.onSuccess(params);
		DialogUtils.closeProgressDialog();
		String methodName = params.getMethodName();
		if (methodName.equals("getUserItem")) {
			Result result = (Result) params.getResult();
			if (result.getCode() == 0) {
				List<Item> list = (List<Item>) result.getBody();

				// Clearing first makes each reply replace the list instead of adding to it.
				datas.clear();
				datas.addAll(list);
				adapter.notifyDataSetChanged();
			} else if (result.getCode() == 10001) {
				KumaToast.show(this, getString(R.string.internet_code_10001));
			} else {
				KumaToast.show(InfoManageActivity.this, getString(R.string.internet_code_unknown) + result.getCode());
			}
		} else if (methodName.equals("deleteItem")) {
			Result result = (Result) params.getResult();
			if (result.getCode() == 0) {
				KumaToast.show(InfoManageActivity.this, "成功");

				// Both receivers get ON_DEAL_INFO, but only MainActivity also receives the
				// request's arguments.
				MessageHandlerStore.sendMessage(PublishOldFragment.class, BaseConfig.MessageCode.ON_DEAL_INFO);
				MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_DEAL_INFO, params.getArgs());

			} else if (result.getCode() == 10001) {
				KumaToast.show(InfoManageActivity.this, getString(R.string.internet_code_10001));
			} else {
				KumaToast.show(InfoManageActivity.this, getString(R.string.internet_code_unknown) + result.getCode());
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
	protected void onDestroy() {
		super.onDestroy();
		// The publish page is sent 2014 whenever this screen is destroyed, whatever the reason.
		MessageHandlerStore.sendMessage(PublishOldFragment.class, BaseConfig.MessageCode.ON_CLOSE_INFORMATIONMANAGER);
	}
}
