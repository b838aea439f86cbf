/*
 * Builds a two-mode publish form, goods or truck, where a radio group decides which container is
 * visible. Origin, destination and picker values come back as messages from the city and select
 * activities through handleMsg. Both forms share the start and end Address fields. A publish
 * button runs the matching validator, copies the form into a PublishBeen, serializes it to JSON
 * and sends it through KumaRpc with a readable summary and the chosen repeat settings. onSuccess
 * reports to MainActivity, forwards the request when both repeat values are set, and finishes the
 * activity.
 */
package com.torlara.wuliu.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.BaseFragment;
import com.torlara.wuliu.R;
import com.torlara.wuliu.activity.CityActivity;
import com.torlara.wuliu.activity.HistoryActivity;
import com.torlara.wuliu.activity.InfoManageActivity;
import com.torlara.wuliu.activity.MainActivity;
import com.torlara.wuliu.activity.SelectActivity;
import com.torlara.wuliu.been.Address;
import com.torlara.wuliu.been.PublishBeen;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.GsonUtils;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.MessageHandlerStore;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PublishNewFragment extends BaseFragment {
	@ViewInject(R.id.container_goods)
	private LinearLayout container_goods;
	@ViewInject(R.id.tv_goods_start)
	private TextView tv_goods_start;
	@ViewInject(R.id.tv_goods_end)
	private TextView tv_goods_end;
	@ViewInject(R.id.tv_goods_goods)
	private TextView tv_goods_goods;
	@ViewInject(R.id.et_num)
	private EditText et_num;
	@ViewInject(R.id.tv_goods_unit)
	private TextView tv_goods_unit;
	@ViewInject(R.id.cb_mode)
	private CheckBox cb_mode;
	@ViewInject(R.id.v_divider)
	private View v_divider;
	@ViewInject(R.id.et_num2)
	private EditText et_num2;
	@ViewInject(R.id.et_goods_trucknum)
	private EditText et_goods_trucknum;
	@ViewInject(R.id.et_goods_trucklength)
	private EditText et_goods_trucklength;
	@ViewInject(R.id.tv_goods_trucktype)
	private TextView tv_goods_trucktype;
	@ViewInject(R.id.et_goods_money)
	private EditText et_goods_money;
	@ViewInject(R.id.container_truck)
	private LinearLayout container_truck;
	@ViewInject(R.id.tv_truck_start)
	private TextView tv_truck_start;
	@ViewInject(R.id.tv_truck_end)
	private TextView tv_truck_end;
	@ViewInject(R.id.et_truck_trucknum)
	private EditText et_truck_trucknum;
	@ViewInject(R.id.et_truck_trucklength)
	private EditText et_truck_trucklength;
	@ViewInject(R.id.tv_truck_trucktype)
	private TextView tv_truck_trucktype;
	@ViewInject(R.id.rg_radiogroup)
	private RadioGroup rg_radiogroup;
	/**
	 * Filled from region selection messages, and both forms read them. A message carrying null
	 * clears the labels, so validation blocks publishing before these fields are read.
	 */
	private Address startAddress;
	private Address endAddress;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		// The layout is set before init so that init can attach listeners to the form views.
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.fragment_publishnew);
		init();
	}

	private void init() {
		// Starting with empty Address objects means the publish methods never read through a null
		// reference before a city is picked.
		startAddress = new Address();
		endAddress = new Address();
		rg_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_goods:
						container_goods.setVisibility(View.VISIBLE);
						container_truck.setVisibility(View.GONE);
						break;
					case R.id.rb_truck:
						container_goods.setVisibility(View.GONE);
						container_truck.setVisibility(View.VISIBLE);
						break;
				}
			}
		});
		// Goods is the default mode. The listener is attached first so that this selection can
		// drive the visibility switch.
		rg_radiogroup.check(R.id.rb_goods);

		// When checked, the mode checkbox shows the second quantity field. validateGoods then
		// requires that field, and fetchPublishGoods sends it.
		cb_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					v_divider.setVisibility(View.VISIBLE);
					et_num2.setVisibility(View.VISIBLE);
				} else {
					v_divider.setVisibility(View.GONE);
					et_num2.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * The two forms share handlers for their pickers. Both start pickers open CityActivity, whose
	 * result reaches handleMsg and fills the labels of both forms.
	 */
	@Event({R.id.tv_goods_start, R.id.tv_truck_start, R.id.tv_goods_end, R.id.tv_truck_end,
		R.id.tv_goods_goods, R.id.tv_goods_unit, R.id.tv_goods_trucktype, R.id.tv_truck_trucktype,
		R.id.iv_goods_republish, R.id.iv_truck_republish,
		R.id.iv_information, R.id.iv_information2, R.id.iv_history, R.id.iv_history2,
		R.id.btn_goods_publish, R.id.btn_truck_publish})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_goods_publish:
				if (validateGoods()) {
					fetchPublishGoods();
				}
				break;
			case R.id.btn_truck_publish:
				if (validateTruck()) {
					fetchPublishTruck();
				}
				break;
			case R.id.iv_goods_republish:
			case R.id.iv_truck_republish:
				// Two chained list dialogs ask for the repeat interval and then the repeat count.
				// re_1 and re_2 change only when the second choice is made, so dismissing either
				// dialog keeps the earlier values. Example: choosing 10分钟 and then 3次 sets re_1 to
				// 10 and re_2 to 3.
				new AlertDialog.Builder(mContext).setItems(REPUBLISH_1,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, final int which) {
							new AlertDialog.Builder(mContext).setItems(REPUBLISH_2,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which2) {
										KumaToast.show(mContext, REPUBLISH_1[which] + REPUBLISH_2[which2]);
										re_1 = REPUBLISH_1_INT[which];
										re_2 = REPUBLISH_2_INT[which2];
									}
								}).create().show();
						}
					}).create().show();
				break;
			case R.id.iv_information:
			case R.id.iv_information2:
				InfoManageActivity.open(mContext);
				break;
			case R.id.iv_history:
			case R.id.iv_history2:
				// The history screen opens for whichever mode the radio group shows at the time of
				// the tap.
				HistoryActivity.open(mContext, rg_radiogroup.getCheckedRadioButtonId() == R.id.rb_goods ? BaseConfig.GoodsOrCarsRpc.GOODS : BaseConfig.GoodsOrCarsRpc.CAR, true);
				break;
			case R.id.tv_goods_start:
			case R.id.tv_truck_start:
				CityActivity.open(mContext, CityActivity.WHICH_PUBLISHGOODS_FROM);
				break;
			case R.id.tv_goods_end:
			case R.id.tv_truck_end:
				CityActivity.open(mContext, CityActivity.WHICH_PUBLISHGOODS_TO);
				break;
			case R.id.tv_goods_goods:
				SelectActivity.open(mContext, SelectActivity.WHICH_PUBLISHGOODS_GOODS);
				break;
			case R.id.tv_goods_unit:
				SelectActivity.open(mContext, SelectActivity.WHICH_PUBLISHGOODS_UNIT);
				break;
			case R.id.tv_goods_trucktype:
			case R.id.tv_truck_trucktype:
				SelectActivity.open(mContext, SelectActivity.WHICH_PUBLISHGOODS_TRUCKTYPE);
				break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
			// Each region label shows the region when one is present and the city otherwise. The
			// text goes to both forms, so switching modes keeps the route.
			case BaseConfig.MessageCode.ON_SELECT_REGION_GOODS_FROM:
				startAddress = (Address) msg.obj;
				tv_goods_start.setText(startAddress == null ? "" : TextUtils.isEmpty(startAddress.region)
					? startAddress.city : startAddress.region);
				tv_truck_start.setText(startAddress == null ? "" : TextUtils.isEmpty(startAddress.region)
					? startAddress.city : startAddress.region);
				break;
			case BaseConfig.MessageCode.ON_SELECT_REGION_GOODS_TO:
				endAddress = (Address) msg.obj;
				tv_goods_end.setText(endAddress == null ? "" : TextUtils.isEmpty(endAddress.region)
					? endAddress.city : endAddress.region);
				tv_truck_end.setText(endAddress == null ? "" : TextUtils.isEmpty(endAddress.region)
					? endAddress.city : endAddress.region);
				break;
			case BaseConfig.MessageCode.ON_SELECT_GOODS:
				tv_goods_goods.setText((String) msg.obj);
				break;
			case BaseConfig.MessageCode.ON_SELECT_UNIT:
				tv_goods_unit.setText((String) msg.obj);
				break;
			// Truck type is shared by both forms, so one selection fills both labels.
			case BaseConfig.MessageCode.ON_SELECT_TRUCKTYPE:
				tv_goods_trucktype.setText((String) msg.obj);
				tv_truck_trucktype.setText((String) msg.obj);
				break;
		}
	}

	/**
	 * Labels and values are index-aligned: entry i of each string array is shown, and entry i of
	 * the matching int array is stored.
	 */
	private String[] REPUBLISH_1 = {"5分钟", "10分钟", "20分钟", "30分钟", "60分钟",};
	private int[] REPUBLISH_1_INT = {5, 10, 20, 30, 60,};
	private String[] REPUBLISH_2 = {"1次", "3次", "5次"};
	private int[] REPUBLISH_2_INT = {1, 3, 5};
	/**
	 * Zero means no repeat. onSuccess forwards the request for repeating only when both values are
	 * nonzero.
	 */
	private int re_1 = 0;
	private int re_2 = 0;

	/**
	 * Runs only after validateGoods, so the required number fields hold text. Integer.valueOf
	 * still throws if that text is not a valid int. Empty optional fields are sent as null, not as
	 * empty strings.
	 */
	private void fetchPublishGoods() {
		DialogUtils.showProgressDialog(getActivity(), getString(R.string.internet_access));
		PublishBeen bean = new PublishBeen();
		bean.startProvinceAddress = startAddress.province;
		bean.startCityAddress = startAddress.city;
		bean.startCountyAddress = startAddress.region;
		bean.destProvinceAddress = endAddress.province;
		bean.destCityAddress = endAddress.city;
		bean.destCountyAddress = endAddress.region;
		bean.goodsName = tv_goods_goods.getText().toString();
		bean.goodsNum1 = Integer.valueOf(et_num.getText().toString());
		// goodsNum2 is sent only in the two-number mode. isStatic is 0 when the second number is
		// shown and 1 otherwise.
		bean.goodsNum2 = cb_mode.isChecked() ? Integer.valueOf(et_num2.getText().toString()) : null;
		bean.goodsUnit = tv_goods_unit.getText().toString();
		bean.isStatic = cb_mode.isChecked() ? 0 : 1;
		bean.askCarNum = TextUtils.isEmpty(et_goods_trucknum.getText().toString()) ? null
			: Integer.valueOf(et_goods_trucknum.getText().toString());
		bean.askCarLength = TextUtils.isEmpty(et_goods_trucklength.getText().toString()) ? null
			: et_goods_trucklength.getText().toString();
		bean.askCarType = TextUtils.isEmpty(tv_goods_trucktype.getText().toString()) ? null
			: tv_goods_trucktype.getText().toString();
		bean.transPay = TextUtils.isEmpty(et_goods_money.getText().toString()) ? null
			: Integer.valueOf(et_goods_money.getText().toString());
		// The summary joins route, goods, quantity and unit. Example: start 北京, end 上海, goods 煤,
		// quantity 10 and unit 吨 give 北京到上海，有煤10吨.
		publish(BaseConfig.GoodsOrCarsRpc.GOODS, tv_goods_start.getText() + "到" + tv_goods_end.getText() + "，有" + bean.goodsName
			+ et_num.getText() + bean.goodsUnit, bean);
	}

	/**
	 * validateTruck requires every field read here, so no value is null. Only the truck count is
	 * parsed as an int.
	 */
	private void fetchPublishTruck() {
		DialogUtils.showProgressDialog(getActivity(), getString(R.string.internet_access));
		PublishBeen bean = new PublishBeen();
		bean.startProvinceAddress = startAddress.province;
		bean.startCityAddress = startAddress.city;
		bean.startCountyAddress = startAddress.region;
		bean.destProvinceAddress = endAddress.province;
		bean.destCityAddress = endAddress.city;
		bean.destCountyAddress = endAddress.region;
		bean.askCarNum = Integer.valueOf(et_truck_trucknum.getText().toString());
		bean.askCarLength = et_truck_trucklength.getText().toString();
		bean.askCarType = tv_truck_trucktype.getText().toString();
		// Example: route 北京 to 上海, count 2, length 9.6 and type 厢式 give 北京到上海，2辆9.6厢式.
		publish(BaseConfig.GoodsOrCarsRpc.CAR, tv_truck_start.getText() + "到" + tv_truck_end.getText() + "，" + bean.askCarNum + "辆"
			+ bean.askCarLength + bean.askCarType, bean);
	}

	/** Sends the form as EazyPublishGoodsFragment sends its own, with the repeat as "minutes,count". */
	private void publish(int type, String content, PublishBeen bean) {
		// The JSON of the bean carries the structured fields, while content holds the readable
		// summary.
		KumaParams params = ParamsStore.pushItemOfAddress(mHashCode, type, content, GsonUtils.toJson(bean));
		// Example: re_1 of 10 and re_2 of 3 give the args 10,3. With no repeat chosen the args are
		// 0,0.
		params.setArgs(re_1 + "," + re_2);
		KumaRpc.getInstance().invoke(params);
	}

	@Override
	public void onSuccess(KumaParams params) {
		super.onSuccess(params);
		final String methodName = params.getMethodName();
		// The progress dialog closes for every response before the method name is checked.
		DialogUtils.closeProgressDialog();
		if (methodName.equals("pushItemOfAddress")) {
			final Result result = (Result) params.getResult();
			if (result.code == 0) {
				KumaToast.show(mContext, "发布成功");
				// The target tab follows the radio selection when the response arrives, not the
				// mode that was used to publish.
				int type = rg_radiogroup.getCheckedRadioButtonId() == R.id.rb_goods ? MainActivity.BOTTOM_GOODS : MainActivity.BOTTOM_CARS;
				MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_PUBLISH_SUCCESS, type);
				// Both repeat values must be set. The forwarded params still hold the repeat args
				// set in publish.
				if (re_1 != 0 && re_2 != 0) {
					MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_REPUBLISH_GOODS, params);
				}
				getActivity().finish();
			} else {
				// On a nonzero code the form stays open and filled, and the server's description
				// is shown.
				KumaToast.show(mContext, result.desc);
			}
		}
	}

	@Override
	public void onError(KumaParams params) {
		super.onError(params);
		// Any failed call closes the dialog and shows the generic network error, leaving the form
		// filled so the user can tap publish again.
		DialogUtils.closeProgressDialog();
		KumaToast.show(mContext, getString(R.string.internet_error));
	}

	/**
	 * Checks the fields in screen order and stops at the first empty one with its own toast, so
	 * each tap shows one message. Money, truck count, truck length and truck type are optional for
	 * goods.
	 */
	private boolean validateGoods() {
		if (TextUtils.isEmpty(tv_goods_start.getText().toString())) {
			KumaToast.show(mContext, "请选择出发地");
			return false;
		}
		if (TextUtils.isEmpty(tv_goods_end.getText().toString())) {
			KumaToast.show(mContext, "请选择目的地");
			return false;
		}
		if (TextUtils.isEmpty(tv_goods_goods.getText().toString())) {
			KumaToast.show(mContext, "请选择货物");
			return false;
		}
		if (TextUtils.isEmpty(et_num.getText().toString())) {
			KumaToast.show(mContext, "请输入数量");
			return false;
		}
		if (cb_mode.isChecked() && TextUtils.isEmpty(et_num2.getText().toString())) {
			KumaToast.show(mContext, "请输入数量2");
			return false;
		}
		if (TextUtils.isEmpty(tv_goods_unit.getText().toString())) {
			KumaToast.show(mContext, "请选择单位");
			return false;
		}
		return true;
	}

	/**
	 * All five truck fields are required. The route and type checks read the displayed labels,
	 * which handleMsg fills.
	 */
	private boolean validateTruck() {
		if (TextUtils.isEmpty(tv_truck_start.getText().toString())) {
			KumaToast.show(mContext, "请选择出发地");
			return false;
		}
		if (TextUtils.isEmpty(tv_truck_end.getText().toString())) {
			KumaToast.show(mContext, "请选择目的地");
			return false;
		}
		if (TextUtils.isEmpty(et_truck_trucknum.getText().toString())) {
			KumaToast.show(mContext, "请输入数量");
			return false;
		}
		if (TextUtils.isEmpty(et_truck_trucklength.getText().toString())) {
			KumaToast.show(mContext, "请输入车长");
			return false;
		}
		if (TextUtils.isEmpty(tv_truck_trucktype.getText().toString())) {
			KumaToast.show(mContext, "请选择车型");
			return false;
		}
		return true;
	}
}
