/*
 * Offers a free-text publish page with a goods/cars toggle made of two selectable image views. On
 * creation it requests the user's last items and caches one text per type in detail_goods and
 * detail_cars. Tapping a toggle swaps the editor to that type's cached text. Publishing checks the
 * user's pay state before sending the trimmed text through KumaRpc. onSuccess handles both the
 * publish reply and the last-items reply, and handleMsg reloads the cache, loads a chosen history
 * item, or reads a protocol packet carrying the same data.
 */
package com.torlara.wuliu.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.BaseFragment;
import com.torlara.wuliu.R;
import com.torlara.wuliu.activity.HistoryActivity;
import com.torlara.wuliu.activity.InfoManageActivity;
import com.torlara.wuliu.activity.MainActivity;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaLog;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.MessageHandlerStore;
import com.torlara.wuliu.utils.UserUtils;

import dfyc.logistics.client.Client;

import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class PublishOldFragment extends BaseFragment implements View.OnClickListener {
	@ViewInject(R.id.iv_radio_publishgoodssource)
	private ImageView iv_radio_publishgoodssource;
	@ViewInject(R.id.iv_radio_publishcarssource)
	private ImageView iv_radio_publishcarssource;
	@ViewInject(R.id.et)
	private EditText et_detail;

	/**
	 * Per-type text cache. The last-items replies and history selection fill it, and the toggles
	 * read it.
	 */
	private String detail_goods;
	private String detail_cars;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.fragment_publishold);

		initViews();

		// onSuccess or onError of the last-items call closes this dialog.
		DialogUtils.showProgressDialog(getActivity(), "加载记录中...");
		fetchMyLastItems();
	}

	private void initViews() {
		findViewById(R.id.container_publishgoodssource).setOnClickListener(this);
		findViewById(R.id.container_publishcarssource).setOnClickListener(this);
		// Goods is selected by default. The rest of the class reads the views' selected flags as
		// the current type.
		iv_radio_publishgoodssource.setSelected(true);
		iv_radio_publishcarssource.setSelected(false);
		et_detail = (EditText) findViewById(R.id.et);
		findViewById(R.id.iv_publish).setOnClickListener(this);
		findViewById(R.id.iv_delete).setOnClickListener(this);
		findViewById(R.id.iv_history).setOnClickListener(this);
		findViewById(R.id.iv_info).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Switching type replaces the editor text with that type's cache, which discards
			// unsent edits, and moves the cursor to the end.
			case R.id.container_publishgoodssource:
				iv_radio_publishgoodssource.setSelected(true);
				iv_radio_publishcarssource.setSelected(false);
				et_detail.setText(detail_goods);
				et_detail.setSelection(et_detail.getText().toString().length());
				break;
			case R.id.container_publishcarssource:
				iv_radio_publishcarssource.setSelected(true);
				iv_radio_publishgoodssource.setSelected(false);
				et_detail.setText(detail_cars);
				et_detail.setSelection(et_detail.getText().toString().length());
				break;
			case R.id.iv_history:
				HistoryActivity.open(getActivity(), iv_radio_publishgoodssource.isSelected() ? BaseConfig.GoodsOrCarsRpc.GOODS : BaseConfig.GoodsOrCarsRpc.CAR, false);
				break;
			case R.id.iv_info:
				InfoManageActivity.open(getActivity());
				break;
			case R.id.iv_delete:
				et_detail.setText("");
				break;
			case R.id.iv_publish:
				// Whitespace-only text is rejected, matching the trimmed text that fetchItemPush
				// sends.
				if (TextUtils.isEmpty(et_detail.getText().toString().trim())) {
					KumaToast.show(getActivity(), "请输入内容");
					return;
				}
				fetchItemPush(iv_radio_publishgoodssource.isSelected() ? Client.ItemType.Goods : Client.ItemType.Cars,
					et_detail.getText().toString());
				break;
		}
	}

	public void fetchItemPush(Client.ItemType itemType, String itemDetail) {
		// Pay state 1 may publish. State 2 gets the must-pay dialog, and any other value gets a
		// prompt to contact service.
		if (UserUtils.getLogin(getActivity()).getPayState() == 1) {
			DialogUtils.showProgressDialog(getActivity(), "发布中...");
			// The type comes from the selected toggle (1 goods, 2 cars). The text is trimmed here,
			// as the emptiness check in onClick checks it.
			final KumaParams params = ParamsStore.pushItem(mHashCode, iv_radio_publishgoodssource.isSelected() ? BaseConfig.GoodsOrCarsRpc.GOODS
				: BaseConfig.GoodsOrCarsRpc.CAR, et_detail.getText().toString().trim());
			KumaRpc.getInstance().invoke(params);
		} else if (UserUtils.getLogin(getActivity()).getPayState() == 2) {
			DialogUtils.showMustPay(getActivity());
		} else {
			DialogUtils.showConnectService(getActivity(), getString(R.string.priuser_refuse_publish));
		}
	}

	@Override
	public void onSuccess(KumaParams params) {
		super.onSuccess(params);
		DialogUtils.closeProgressDialog();
		String methodName = params.getMethodName();
		// Both replies share this handler. The dialog is closed first, and the method name then
		// picks the branch.
		if (methodName.equals("pushItem")) {
			final Result result = (Result) params.getResult();
			if (result.code == 0) {
				KumaToast.show(getActivity(), "发布成功!");
				int type = iv_radio_publishgoodssource.isSelected() ? MainActivity.BOTTOM_GOODS : MainActivity.BOTTOM_CARS;
				MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_PUBLISH_SUCCESS, type);
				getActivity().finish();
			} else if (result.code == 10001) {
				KumaToast.show(getActivity(), getString(R.string.internet_code_10001));
			} else {
				KumaToast.show(getActivity(), result.desc);
			}
		} else if (methodName.equals("getMyLastItem")) {
			final Result result = (Result) params.getResult();
			if (result.code == 0) {
				List<Item> myLastItem = (List<Item>) result.getBody();
				// The list is reversed before the loop, and a later item overwrites an earlier one
				// of the same type. So the item that came first in the server's order wins.
				// Example: goods items A then B become B, A, which leaves A cached. Any type id
				// other than goods goes to the cars cache.
				Collections.reverse(myLastItem);
				detail_goods = "";
				detail_cars = "";
				for (Item item : myLastItem) {
					if (item.getTypeId() == BaseConfig.GoodsOrCarsRpc.GOODS) {
						detail_goods = item.getContent();
					} else {
						detail_cars = item.getContent();
					}
				}
				// Only the selected type's text is shown. The other stays cached for the toggle.
				if (iv_radio_publishgoodssource.isSelected()) {
					et_detail.setText(detail_goods);
					et_detail.setSelection(et_detail.getText().toString().length());
				} else {
					et_detail.setText(detail_cars);
					et_detail.setSelection(et_detail.getText().toString().length());
				}
			} else if (result.code == 10001) {
				KumaToast.show(getActivity(), getString(R.string.internet_code_10001));
			} else {
				KumaToast.show(getActivity(), getString(R.string.internet_code_unknown) + result.code);
			}
		}
	}

	@Override
	public void onError(KumaParams params) {
		super.onError(params);
		DialogUtils.closeProgressDialog();
		KumaToast.show(getActivity(), getString(R.string.internet_error));
	}

	@Override
	protected void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
			// ON_DEAL_INFO reloads without a dialog, while closing the information manager shows
			// one first.
			case BaseConfig.MessageCode.ON_DEAL_INFO:
				fetchMyLastItems();
				break;
			case BaseConfig.MessageCode.ON_CLOSE_INFORMATIONMANAGER:
				DialogUtils.showProgressDialog(getActivity(), "加载记录中...");
				fetchMyLastItems();
				break;
			// Loads an item into the editor, switches the toggle to match and shows this page (the
			// first of PublishActivity2). An id other than 1 or 2 deselects both, and its text is
			// cached as cars.
			case BaseConfig.MessageCode.ON_SELECT_HISTORY:
				Item item = (Item) msg.obj;
				iv_radio_publishgoodssource.setSelected(item.getTypeId() == BaseConfig.GoodsOrCarsRpc.GOODS);
				iv_radio_publishcarssource.setSelected(item.getTypeId() == BaseConfig.GoodsOrCarsRpc.CAR);
				if (item.getTypeId() == BaseConfig.GoodsOrCarsRpc.GOODS) {
					detail_goods = item.getContent();
				} else {
					detail_cars = item.getContent();
				}
				et_detail.setText(item.getContent());
				et_detail.setSelection(et_detail.getText().toString().length());
				((ViewPager) getActivity().findViewById(R.id.vp_main)).setCurrentItem(0);
				break;
			// Success overwrites the cache per type, last entry winning. The editor then shows the
			// selected toggle's text. Response commands not listed here show no toast.
			case BaseConfig.Request.MyLastItems:
				KumaLog.kuma("PublishActivity--MyLastItems");
				final Client.Packet packet = (Client.Packet) msg.obj;
				DialogUtils.closeProgressDialog();
				if (packet.getResponseCommand() == Client.Packet.ResponseCommand.Success) {
					KumaLog.kuma("success");
					for (Client.ItemDetail itemDetail : packet.getMyLastItemsResponse().getItemsList()) {
						if (itemDetail.getType() == Client.ItemType.Goods) {
							detail_goods = itemDetail.getDetail();
						} else {
							detail_cars = itemDetail.getDetail();
						}
					}
					et_detail.setText(iv_radio_publishcarssource.isSelected() ? detail_cars : detail_goods);
					et_detail.setSelection(et_detail.getText().toString().length());
					DialogUtils.closeProgressDialog();
				} else if (packet.getResponseCommand() == Client.Packet.ResponseCommand.Failure) {
					KumaToast.show(getActivity(), getString(R.string.internet_responsecommand_failure));
				} else if (packet.getResponseCommand() == Client.Packet.ResponseCommand.InvalidParameter) {
					KumaToast.show(getActivity(), getString(R.string.internet_responsecommand_invalidparameter));
				} else if (packet.getResponseCommand() == Client.Packet.ResponseCommand.LoginRequired) {
					KumaToast.show(getActivity(), getString(R.string.internet_responsecommand_loginrequired));
				} else if (packet.getResponseCommand() == Client.Packet.ResponseCommand.LoginFail) {
					KumaToast.show(getActivity(), getString(R.string.internet_responsecommand_loginfail));
				} else if (packet.getResponseCommand() == Client.Packet.ResponseCommand.LoginInvalidHardwareHash) {
					KumaToast.show(getActivity(), getString(R.string.internet_responsecommand_logininvalidhardwarehash));
				}
				break;
		}
	}

	/**
	 * The reply arrives in onSuccess as getMyLastItem, with a list of Item as its body.
	 */
	public void fetchMyLastItems() {
		final KumaParams params = ParamsStore.getMyLastItem(mHashCode);
		KumaRpc.getInstance().invoke(params);
	}
}
