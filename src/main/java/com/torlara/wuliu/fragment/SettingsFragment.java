/*
 * Settings screen that sends each tapped row to its screen or action, keeps the sound setting in
 * shared preferences, and logs the user out. The identity-verification row starts an asynchronous
 * getAuthState call. Its reply arrives in onSuccess or onError, which close the progress dialog
 * opened in fetchAuthState, store the state through UserUtils and show it in tv_authstate. An
 * ON_UPLOADAUTH message runs the same query again. ON_GETAUTHSTATE only redraws the label from the
 * stored state.
 */
package com.torlara.wuliu.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.BaseFragment;
import com.torlara.wuliu.R;
import com.torlara.wuliu.activity.FontSettingsActivity;
import com.torlara.wuliu.activity.GongQiuActivity;
import com.torlara.wuliu.activity.InfoManageActivity;
import com.torlara.wuliu.activity.LoginActivity2;
import com.torlara.wuliu.activity.MapActivity;
import com.torlara.wuliu.activity.MeActivity;
import com.torlara.wuliu.activity.MoneyActivity;
import com.torlara.wuliu.activity.OrderActivity;
import com.torlara.wuliu.activity.ShiledActivity;
import com.torlara.wuliu.activity.Verify2Activity;
import com.torlara.wuliu.activity.VerifyIdActivity;
import com.torlara.wuliu.been.SearchWord;
import com.torlara.wuliu.connect.KumaConnect;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.CommonUtils;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaLog;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.SharePreferenceUtils;
import com.torlara.wuliu.utils.UserUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 设置
 */
public class SettingsFragment extends BaseFragment implements
		View.OnClickListener
{
	
	
	@ViewInject(R.id.iv_sound)
	private ImageView iv_sound;
	@ViewInject(R.id.tv_authstate)
	private TextView tv_authstate;

	@Override
	protected void onCreateView(Bundle savedInstanceState)
	{
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.fragment_settings);
		initViews();
		// Sound is on by default when the key has never been saved; the icon's selected state
		// mirrors the stored flag and is what the sound row toggles.
		boolean issound = SharePreferenceUtils.getBoolean(
				"wl_issound", true);
		iv_sound.setSelected(issound);
	}

	/**
	 * 初始化视图
	 */
	private void initViews()
	{
		findViewById(R.id.container_info).setOnClickListener(this);// 账户信息
		findViewById(R.id.ib_quit).setOnClickListener(this);
		findViewById(R.id.container_sound).setOnClickListener(this);// 声音
		findViewById(R.id.container_fontsize).setOnClickListener(this);// 字体大小
		findViewById(R.id.container_us).setOnClickListener(this);// 联系电话
		findViewById(R.id.container_order).setOnClickListener(this);
		findViewById(R.id.container_verify).setOnClickListener(this);// 车辆认证
		findViewById(R.id.container_map).setOnClickListener(this);// 地图
		findViewById(R.id.container_id).setOnClickListener(this);// 实名认证
		findViewById(R.id.container_gq).setOnClickListener(this);
		findViewById(R.id.container_me).setOnClickListener(this);
		findViewById(R.id.container_money).setOnClickListener(this);// 提现记录
		findViewById(R.id.container_shiled).setOnClickListener(this);// 屏蔽业务
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.container_info:
			InfoManageActivity.open(getActivity());
			break;
		case R.id.ib_quit:
			// 退出登录逻辑
			UserUtils.setConnect(getActivity(), false);
			// Each step of the chain is null-checked before the session is closed, so logout also
			// works when no connection was ever made.
			if (KumaConnect.getInstance().getCf() != null && KumaConnect.getInstance().getCf().getSession() != null && KumaConnect.getInstance().getCf().getSession().isConnected()) {
				KumaConnect.getInstance().getCf().getSession().closeNow();
			}
			// The login screen is started before the login and auto-login flags are cleared, the
			// cached search words emptied and the connection closed; finishing the host activity
			// then takes the settings screen off the back stack.
			LoginActivity2.open(getActivity());
			SharePreferenceUtils.saveBoolean("wl_islogin", false);
			SharePreferenceUtils.saveBoolean("wl_isautologin", false);
			SearchWord.getInstance().words.clear();
			KumaConnect.getInstance().close();
			getActivity().finish();
			break;
		case R.id.container_sound:
			// The icon is flipped first and its new state is then saved, so the stored preference
			// always equals what the icon shows.
			iv_sound.setSelected(!iv_sound.isSelected());
			SharePreferenceUtils.saveBoolean("wl_issound",
					iv_sound.isSelected());
			KumaLog.kuma("iv_sound.isSelected()--"+iv_sound.isSelected());
			break;
		case R.id.container_fontsize:
			FontSettingsActivity.open(getActivity());
			break;
		case R.id.container_us:
			CommonUtils.callPhone("0000-0000000", getActivity());
			break;
		case R.id.container_order:
			// A pay state of 2 shows the must-pay dialog instead of the order screen; any other
			// value opens the screen.
			if (UserUtils.getLogin(getActivity()).getPayState()==2) {
				DialogUtils.showMustPay(getActivity());
			}else {
				OrderActivity.open(getActivity());
			}
			break;
		case R.id.container_verify:
			// Uses the same pay-state check as the order row before vehicle verification.
			if (UserUtils.getLogin(getActivity()).getPayState()==2) {
				DialogUtils.showMustPay(getActivity());
			}else {
				Verify2Activity.open(getActivity());
			}
			break;
		case R.id.container_map:
			MapActivity.open(getActivity());
			break;
		case R.id.container_id:
			// No screen opens here; the server state is fetched first, and onSuccess chooses a
			// screen or a toast from the reply.
			fetchAuthState();
			break;
		case R.id.container_gq:
			GongQiuActivity.open(getActivity());
			break;
		case R.id.container_me:
			MeActivity.open(getActivity());
			break;
		case R.id.container_money:
			MoneyActivity.open(getActivity());
			break;
		case R.id.container_shiled:
			ShiledActivity.open(getActivity());
			break;
		default:
			break;
		}
	}
	
	//-------------------获取身份认证状态--------------------
	private void fetchAuthState() {
		DialogUtils.showProgressDialog(getActivity(),
				getString(R.string.internet_access));
		KumaParams kp = ParamsStore.getAuthState(mHashCode);
		KumaRpc.getInstance().invoke(kp);
	}
	
	@Override
	protected void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		// Redraws the label from the stored state without a network call.
		case BaseConfig.MessageCode.ON_GETAUTHSTATE:
			showAuthState();
			break;
		
		// An upload-auth message starts a fresh state query, which also shows the progress dialog
		// again.
		case BaseConfig.MessageCode.ON_UPLOADAUTH:
			fetchAuthState();
			break;
		}
	}
	
	@Override
	public void onSuccess(KumaParams kp) {
		super.onSuccess(kp);
		DialogUtils.closeProgressDialog();
		// Only the getAuthState reply is handled; for any other method this override just closes
		// the progress dialog.
		if (kp.getMethodName().equals("getAuthState")) {
			Result result = (Result) kp.getResult();
			// Code 0 means success and 10001 has its own message. Any other code is appended to
			// the generic text, so code 500 shows the unknown-code text followed by 500.
			if (result.getCode() == 0) {
				// The body is cast to Integer, so a successful reply must carry the state as a
				// number. It is stored first so that showAuthState and the switch below both read
				// the new value.
				int authState=(Integer) result.getBody();
				UserUtils.setAuthState(getActivity(),authState);
				KumaLog.kuma("状态为："+authState);
				showAuthState();
				// States 1 and 4 open the ID verification screen and states 2 and 3 show a toast.
				// Any other value only updates the label.
				switch (UserUtils.getAuthState(getActivity())) {
				case 1:
					//未认证
					VerifyIdActivity.open(getActivity());
					break;
				case 2:
					//审核中
					KumaToast.show(getActivity(), "审核中");
					break;
				case 3:
					//已认证
					KumaToast.show(getActivity(), "已认证");
					break;
				case 4:
					//审核失败
					VerifyIdActivity.open(getActivity());
					break;
				}
			}else if (result.getCode() == 10001) {
				KumaToast.show(getActivity(),
						getString(R.string.internet_code_10001));
			} else {
				KumaToast.show(getActivity(),
						getString(R.string.internet_code_unknown)
								+ result.getCode());
			}
		}
	}
	
	@Override
	public void onError(KumaParams kp) {
		super.onError(kp);
		// A transport error closes the dialog and shows a network-error toast; the stored auth
		// state is not changed.
		DialogUtils.closeProgressDialog();
		KumaToast.show(getActivity(), getString(R.string.internet_error));
	}
	
	private void showAuthState(){
		// Values outside 1 to 4 leave the label at this unknown text.
		String state="未知";
		switch (UserUtils.getAuthState(getActivity())) {
		case 1:
			//未认证
			state="未认证";
			break;
		case 2:
			//审核中
			state="审核中";
			break;
		case 3:
			//已认证
			state="已认证";
			break;
		case 4:
			//审核失败
			state="审核失败";
			break;
		}
		tv_authstate.setText(state);
	}

}
