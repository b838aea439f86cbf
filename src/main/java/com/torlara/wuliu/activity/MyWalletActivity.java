/*
 * Shows the user's wallet: deposit, trade money and their total, plus tiles for withdrawal,
 * withdrawal history and recharge. onCreate sets the title, wires the three tiles to onClick, then
 * calls fetchWallet, which shows a progress dialog and sends the myPurse RPC. onSuccess fills the
 * three text views and keeps the returned TransactionUser in tu, and the withdrawal tile hands
 * that object to GetMoneyActivity. onError closes the dialog and shows a network error toast.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.been.TransactionUser;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaToast;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mywallet)
public class MyWalletActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.tv_amount)
	private TextView tv_amount;
	@ViewInject(R.id.tv_jiaoyijin)
	private TextView tv_jiaoyijin;
	@ViewInject(R.id.tv_yajin)
	private TextView tv_yajin;
	/**
	 * Set only when a myPurse reply has code 0; until then it is null, so a tap on the withdrawal
	 * tile before that reply passes null to GetMoneyActivity.
	 */
	private TransactionUser tu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAppTitle("我的钱包",true);
		initViews();
		fetchWallet();
	}
	
	private void initViews(){
		findViewById(R.id.container_getmoney).setOnClickListener(this);
		findViewById(R.id.container_getmoneyhistory).setOnClickListener(this);
		findViewById(R.id.container_recharge).setOnClickListener(this);
	}
	
	public static void open(Context context) {
		context.startActivity(new Intent(context, MyWalletActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.container_getmoney:
			//申请提现
			GetMoneyActivity.open(this,tu);
			break;
		case R.id.container_getmoneyhistory:
			//提现历史
			GetMoneyHistoryActivity.open(this);
			break;
		case R.id.container_recharge:
			//充值
			RechargeActivity.open(this);
			break;

		default:
			break;
		}
		
	}

	private void fetchWallet() {
		DialogUtils.showProgressDialog(this,
				getString(R.string.internet_access));
		KumaParams params = ParamsStore.myPurse(mHashCode);
		KumaRpc.getInstance().invoke(params);
	}

	@Override
	public void onSuccess(KumaParams params) {
		super.onSuccess(params);
		// The dialog is closed for every callback, before the method name is checked.
		DialogUtils.closeProgressDialog();
		String name = params.getMethodName();
		if (name.equals("myPurse")) {
			Result result = (Result) params.getResult();
			int code = result.getCode();
			if (code == 0) {
				TransactionUser transactionUser = (TransactionUser) result
						.getBody();
				tv_yajin.setText(transactionUser.getDeposit() + "");
				tv_jiaoyijin.setText(transactionUser.getTrademoney() + "");
				// The total adds the intValue of both amounts, so 100 and 50 show "150". If the
				// amount type carries fractions they are dropped before adding: 10.5 and 2.7 give
				// 12, while the two fields above show the full values.
				tv_amount.setText((transactionUser.getDeposit().intValue()
						+ transactionUser.getTrademoney().intValue()) + "");
				tu = transactionUser;
			} else if (code == 10001) {
				KumaToast.show(this, getString(R.string.internet_code_10001));
			} else {
				KumaToast.show(this, getString(R.string.internet_code_unknown)
						+ result.getCode());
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
