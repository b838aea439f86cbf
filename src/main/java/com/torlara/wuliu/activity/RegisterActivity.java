/*
 * Registers a new account by phone number after SMS verification, then logs it in and opens the
 * main screen. The get-code control validates the phone, starts a 60-second countdown and asks the
 * SMS SDK for a code. The register control validates all fields and submits the code. The SDK
 * callback is forwarded as a message to handleMsg, and a completed submission starts a chain of
 * RPCs that onSuccess handles: registerUser, then login, then getGate. Each step is sent only
 * after the previous one returned code 0, and the gate reply creates the gate client and finishes
 * in completeLogin.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.BaseApplication;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.been.SMSResult;
import com.torlara.wuliu.rpc.been.Gate;
import com.torlara.wuliu.rpc.been.Login;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaLog;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.MessageHandlerStore;
import com.torlara.wuliu.utils.SharePreferenceUtils;
import com.torlara.wuliu.utils.UserUtils;
import com.torlara.wuliu.utils.ValidateUtil;

import java.io.IOException;
import java.net.URISyntaxException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * SMS SDK listener registered in initSMSSDK and unregistered in onDestroy; the same instance
	 * is kept so both calls refer to it.
	 */
	private EventHandler eh;
	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.tv_getcode)
	private TextView tv_getcode;
	@ViewInject(R.id.tv_getcodeagain)
	private TextView tv_getcodeagain;
	@ViewInject(R.id.et_code)
	private EditText et_code;
	@ViewInject(R.id.et_password)
	private EditText et_password;
	@ViewInject(R.id.et_passwordagain)
	private EditText et_passwordagain;
	/**
	 * Login reply body saved in the login step; its token is needed for getGate and for creating
	 * the gate client.
	 */
	private Login mLogin;
	/**
	 * Holds the device ANDROID_ID, sent as the system code of the login request.
	 */
	private String imei;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAppTitle("注册", true);
		this.initViews();
		this.initSMSSDK();
		imei=Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
    }
	
	public static void open(Context context) {
		Intent intent = new Intent(context, RegisterActivity.class);
		context.startActivity(intent);
	}

	private void initViews() {
		findViewById(R.id.tv_login).setOnClickListener(this);
		findViewById(R.id.tv_getcode).setOnClickListener(this);
		findViewById(R.id.ib_register).setOnClickListener(this);
		findViewById(R.id.tv_getcodeagain).setOnClickListener(this);
	}
	private void initSMSSDK() {
		eh=new EventHandler(){
			// Packs the three callback values into an SMSResult and posts them as ON_SMS_CALLBACK
			// addressed to RegisterActivity, so handleMsg does the UI work.
			public void afterEvent(int event, int result, Object data) {
				KumaLog.kuma("SMS--afterEvent");
				SMSResult smsResult=new SMSResult();
				smsResult.event=event;
				smsResult.result=result;
				smsResult.data=data;
				MessageHandlerStore.sendMessage(RegisterActivity.class, BaseConfig.MessageCode.ON_SMS_CALLBACK, smsResult);
			}
		};
		SMSSDK.registerEventHandler(eh);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SMSSDK.unregisterEventHandler(eh);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login:
			//点击登录的事件
			finish();
			break;
		case R.id.tv_getcode:
			// 获取验证码
			String msg=ValidateUtil.valPhone(this, et_phone.getText().toString());
			if(!TextUtils.isEmpty(msg)){
				et_phone.setError(msg);
				break;
			}
			// The countdown starts before the request, so the get-code control is hidden at once
			// and repeat taps reach tv_getcodeagain, which only shows a wait toast.
			startCountDown();
			SMSSDK.getVerificationCode("86", et_phone.getText().toString());
			break;
		case R.id.tv_getcodeagain:
			// 倒计时中
			KumaToast.show(this, "请稍后重试");
			break;
		case R.id.ib_register:
			//注册的事件
			if(this.validate()){
                DialogUtils.showProgressDialog(this,
                        getResources().getString(R.string.internet_access));
				SMSSDK.submitVerificationCode("86", et_phone.getText()
						.toString(), et_code.getText().toString());
            }
			break;
		default:
			break;
		}
	}
	/**
	 * Checks phone, password, matching repeat and code in that order, returning false at the first
	 * failure with an error mark on that field.
	 */
	private boolean validate() {
		// 手机号码
		String msg=ValidateUtil.valPhone(this, et_phone.getText().toString());
		if(!TextUtils.isEmpty(msg)){
			et_phone.setError(msg);
			return false;
		}
		// 密码
		msg=ValidateUtil.valPassword(this, et_password.getText().toString());
		if(!TextUtils.isEmpty(msg)){
			et_password.setError(msg);
			return false;
		}
		// 重复密码
		if(!et_passwordagain.getText().toString().equals(et_password.getText().toString())){
			et_passwordagain.setError("两次密码不一致");
			return false;
		}
		// 验证码
		if(TextUtils.isEmpty(et_code.getText().toString())){
			et_code.setError("验证码不能为空");
			return false;
		}
		return true;
	}
	/**
	 * Seconds left in the countdown; timeRunnable decrements it and resets it to 60 when it
	 * reaches 0.
	 */
	private int time = 60;
	/**
	 * Runs once per second on mHandler. While time is above 0 it shows the retry label with the
	 * remaining seconds, locks the phone field and reposts itself. At 0 it restores the get-code
	 * control and the phone field and stops. Starting at 60 it shows (60) down to (1), then resets
	 * on the 61st run.
	 */
	private Runnable timeRunnable = new Runnable() {
		@Override
		public void run() {
			if (time == 0) {
				time = 60;
				tv_getcodeagain.setVisibility(View.INVISIBLE);
				tv_getcode.setVisibility(View.VISIBLE);
				et_phone.setTextColor(getResources().getColor(
						R.color.app_textcolor));
				et_phone.setEnabled(true);
				mHandler.removeCallbacks(timeRunnable);
			} else {
				tv_getcodeagain.setVisibility(View.VISIBLE);
				tv_getcode.setVisibility(View.INVISIBLE);
				et_phone.setTextColor(getResources().getColor(
						R.color.app_textcolor_hint));
				et_phone.setEnabled(false);
				String text = String.format(
						getString(R.string.sms_get_verify_again),
						"(" + time + ")");
				tv_getcodeagain.setText(text);
				mHandler.postDelayed(this, 1000);
				time--;
			}
		}
	};

	private void startCountDown() {
		mHandler.post(timeRunnable);
	}
	/**
	 * Only ON_SMS_CALLBACK is handled. A completed code submission triggers registration, and a
	 * completed get-code event does nothing further; any non-complete result closes the dialog
	 * with a failure toast.
	 */
	protected void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case BaseConfig.MessageCode.ON_SMS_CALLBACK:
			SMSResult result=(SMSResult)msg.obj;
			int event=result.event;
			int smsResult=result.result;
			Object data=result.data;
			KumaLog.kuma("SMS--event="+event);
			KumaLog.kuma("SMS--result="+smsResult);
			KumaLog.kuma("SMS--data="+data.toString());
			if(smsResult==SMSSDK.RESULT_COMPLETE){
				if(event==SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
					// Phone and password are read again from the fields at callback time.
					this.fetchRegist(et_phone.getText().toString(),
							et_password.getText().toString());
				}
			}else{
				KumaToast.show(this, "验证码失败");
				DialogUtils.closeProgressDialog();
			}
			break;
		}
	}
	private void fetchRegist(String phone, String password) {
        DialogUtils.showProgressDialog(this,
                getString(R.string.internet_access));
		KumaParams params = ParamsStore.registerUser(mHashCode, phone, password);
		// Registration, login and gate requests all go through the client from getClientLogin,
		// unlike the plain invoke used by the other screens.
		KumaRpc.getInstance().invoke(KumaRpc.getInstance().getClientLogin(), params);
	}
	public void onSuccess(KumaParams params) {
		super.onSuccess(params);
		// Dispatches on the method name to run the chain; the dialog closed below is reopened by
		// fetchLogin and fetchGate for the next step.
		String methodName=params.getMethodName();
        DialogUtils.closeProgressDialog();
		if(methodName.equals("registerUser")){
			// 注册的接口返回
			Result result = (Result) params.getResult();
			// Code 0 moves on to login with the same phone, password and device id; 30001 has its
			// own message string.
			if (result.getCode() == 0) {
				//注册成功
				fetchLogin(et_phone.getText().toString(), et_password
						.getText().toString(), imei);
			} else if (result.getCode()==30001) {
				KumaToast.show(this, getString(R.string.internet_code_30001));
			} else {
				KumaToast.show(this, getString(R.string.internet_code_unknown)
						+ result.getCode());
			}
		}else if(methodName.equals("login")){
			// 登录接口返回
            Result result = (Result) params.getResult();
            // 成功获取token
            if (result.getCode() == 0) {
                // The body is kept in mLogin because the getGate branch and completeLogin read it
                // again.
                mLogin=(Login)result.getBody();
				//登录成功
				fetchGate(mLogin.getToken());
            } else if (result.getCode() == 2) {
                KumaToast.show(this, getString(R.string.internet_code_2));
            } else if (result.getCode() == 3) {
                KumaToast.show(this, getString(R.string.internet_code_3));
            } else if (result.getCode() == 4) {
                KumaToast.show(this, getString(R.string.internet_code_4));
            } else if (result.getCode() == 5) {
                KumaToast.show(this, getString(R.string.internet_code_5));
            } else if (result.getCode() == 6) {
                KumaToast.show(this, getString(R.string.internet_code_6));
            }else {
                KumaToast.show(this, getString(R.string.internet_code_unknown)
                        + result.getCode());
            }
		}else if (methodName.equals("getGate")) {
			DialogUtils.closeProgressDialog();
			Result result = (Result) params.getResult();
			if (result.getCode() == 0) {
				Gate gate=(Gate) result.getBody();
				try {
					KumaRpc.getInstance().createClientGate(
							"http://" + gate.getAddress() + ":" + gate.getPort() + "/gate/gate",
							mLogin.getToken());
					KumaLog.kuma("网管获取"+"http://" + gate.getAddress() + ":" + gate.getPort() + "/gate/gate");
					((BaseApplication) getApplication()).setGate(gate);
					// Login completes only when the gate client was created without an IO or URI
					// error.
					this.completeLogin();
				} catch (IOException e) {
					KumaToast.show(this, "获取网关失败");
					e.printStackTrace();
				} catch (URISyntaxException e) {
					KumaToast.show(this, "获取网关失败");
					e.printStackTrace();
				}
			} else {
				KumaToast.show(this, "获取网关失败" + result.getCode());
			}
		}
	}

	private void fetchLogin(String phone, String password, String systemCode) {
        DialogUtils.showProgressDialog(this,
                getString(R.string.login_login));
		KumaParams params = ParamsStore.login(mHashCode, phone, password,systemCode);
		KumaRpc.getInstance().invoke(KumaRpc.getInstance().getClientLogin(), params);
	}
	
	private void fetchGate(String token) {
        DialogUtils.showProgressDialog(this,
                getString(R.string.login_login));
		KumaParams params = ParamsStore.getGate(mHashCode, token);
		KumaRpc.getInstance().invoke(KumaRpc.getInstance().getClientLogin(), params);
	}
	
	/**
	 * Saves the phone and password under both the current and remembered keys, sets the remember
	 * and logged-in flags, stores the login and connected state, opens the main screen, sends
	 * ON_REGISTER_LOGIN so LoginActivity2 can close, then finishes itself.
	 */
	private void completeLogin() {
		SharePreferenceUtils.saveString("wl_nowusername", et_phone.getText()
				.toString());
		SharePreferenceUtils.saveString("wl_nowpassword", et_password.getText()
				.toString());
		SharePreferenceUtils.saveBoolean("wl_isremember", true);
		SharePreferenceUtils.saveString("wl_username", et_phone.getText()
				.toString());
		SharePreferenceUtils.saveString("wl_password", et_password.getText()
				.toString());
		SharePreferenceUtils.saveBoolean("wl_islogin", true);
		UserUtils.setLogin(RegisterActivity.this,mLogin);
		UserUtils.setConnect(RegisterActivity.this,true);
        // 跳转到主界面
        MainActivity.open(RegisterActivity.this);
		// 通知登录界面关闭
		MessageHandlerStore.sendMessage(LoginActivity2.class, BaseConfig.MessageCode.ON_REGISTER_LOGIN);
		// 关闭自己
		RegisterActivity.this.finish();
	}
}
