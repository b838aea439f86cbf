/*
 * Hosts a web page of supply and demand information inside a WebView, with a progress bar and
 * in-page back navigation. onCreate sets the layout and wires the title back button, then looks up
 * the views before configuring the WebView, which uses them. Both the title button and the device
 * back key step back through the page history before leaving the screen. The client keeps every
 * link inside the WebView, except dialing links, which start a phone call.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.utils.CommonUtils;
import com.torlara.wuliu.utils.KumaLog;

/**
 * 供求信息界面
 */
public class GongQiuActivity extends BaseActivity {

	private WebView webView;
	private ProgressBar pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gongqiu);
		// Goes back one page while there is history; otherwise it closes the screen.
		setAppTitle("供求信息", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				}else {
					finish();
				}
			}
		});

		initViews();
		initWebView();
	}

	private void initViews() {
		webView = (WebView) findViewById(R.id.wv_main);
		pb = (ProgressBar) findViewById(R.id.pb_progress);
	}

	private void initWebView() {
		webView.requestFocus();
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				KumaLog.kuma("onProgressChanged--newProgress:" + newProgress);
				// At 100 the bar is hidden; any lower value shows it again if it was hidden and
				// sets its progress.
				if (newProgress == 100) {
					pb.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == pb.getVisibility()) {
						pb.setVisibility(View.VISIBLE);
					}
					pb.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

		});

		// 监听手机上的返回键 如果有上一页就返回上一页
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
					webView.goBack();
					return true;
				}
				return false;
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 拦截并处理拨号连接
				if (url.contains(wtaiPrefix)) {
					String[] split = url.split(wtaiPrefix);
					if (split != null && split.length == 2 && split[0].equals("")) {
						CommonUtils.callPhone(split[1], GongQiuActivity.this);
					} else {
						view.loadUrl(url);
					}
				} else {
					view.loadUrl(url);
				}
				// Returning true after loading the URL by hand keeps navigation inside this
				// WebView.
				return true;
			}

		});

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDefaultTextEncodingName("utf-8");

		webView.loadUrl("http://www.supply.example/index.php?m=wap&siteid=1&pc_hash=VdfbfV");
	}

	/**
	 * Declared after its use, but instance fields are initialized during construction, before
	 * onCreate runs.
	 */
	private final String wtaiPrefix = "wtai://wp/mc;";

	public static void open(Context context) {
		context.startActivity(new Intent(context, GongQiuActivity.class));
	}
}
