/*
 * Shows the secure-trade hub and sends each tapped tile to its own screen: wallet, publish order,
 * new orders, order history, the current user's credit page and their appraisals. onCreate sets
 * the title, then initViews registers all six tiles with the single onClick, which switches on the
 * view id. Other screens start it through open, or through openClearTop when an instance already
 * in the task should be brought back rather than stacked again.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.utils.UserUtils;

import hprose.client.HproseClient;
import hprose.client.HproseHttpClient;

import java.io.IOException;
import java.net.URISyntaxException;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_money)
public class MoneyActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAppTitle("安全交易",true);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.container_me).setOnClickListener(this);
		findViewById(R.id.container_publishorder).setOnClickListener(this);
		findViewById(R.id.container_neworder).setOnClickListener(this);
		findViewById(R.id.container_historyorder).setOnClickListener(this);
		findViewById(R.id.my_credit).setOnClickListener(this);
		findViewById(R.id.my_appraise).setOnClickListener(this);
	}

	public static void open(Context context) {
		context.startActivity(new Intent(context, MoneyActivity.class));
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing MoneyActivity in the task,
	 * so back navigation does not pass through a second copy.
	 */
	public static void openClearTop(Context context) {
		Intent intent = new Intent(context, MoneyActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.container_me:
			// 我的钱包
			MyWalletActivity.open(this);
			break;
		case R.id.container_publishorder:
			// 发布订单
			SelectPublishOrderActivity.open(this);
			break;
		case R.id.container_neworder:
			// 新订单
			NewOrderActivity.open(this);
			break;
		case R.id.container_historyorder:
			// 历史订单
			HistoryOrderActivity.open(this);
			break;
		case R.id.my_credit:
			// The credit tile passes the logged-in user's uid from UserUtils, so AppraiseActivity
			// opens on the current user rather than on another party.
			AppraiseActivity.open(this,UserUtils.getUid(this));
			break;
		case R.id.my_appraise:
			MyAppraiseActivity.open(this);
			break;

		default:
			break;
		}
	}
	/**
	 * Builds an Hprose client for a fixed endpoint through the generic factory, then casts it to
	 * the HTTP client type so that setTimeout can be called on it; both checked exceptions from
	 * create are only printed.
	 */
	private HproseHttpClient getClient() {
		HproseHttpClient client = null;
		try {
			client = (HproseHttpClient) HproseClient
					.create("http://app.example/Public/public.asp");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		client.setTimeout(30000);
		return client;
	}
}
