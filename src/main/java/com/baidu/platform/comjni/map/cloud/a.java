package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.platform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one request type is tracked at a time: each request method sets b, and b is read again when
 * the response or an error is delivered.
 */
public class a implements ICloudCenter {
	String h;
	private CloudListener c;
	protected final Lock a = new ReentrantLock();
	Handler g;
	// 10001: cloud search, 10002: detail search, 10003: reverse geocoding
	private int b;
	private boolean d = true;
	private boolean e = true;
	private AsyncHttpClient f;

	public a() {
		f = new AsyncHttpClient();
		g = new Handler(Looper.getMainLooper());
	}

	/**
	 * Reports a failure as an empty result of the current request type, carrying only the given
	 * state code; an unknown type calls no listener.
	 */
	private void a(int state) {
		switch (b) {
		case 10001:
			CloudSearchResult searchResult = new CloudSearchResult();
			// Listener calls hold the lock so they never overlap a listener swap.
			a.lock();
			try {
				c.onGetSearchResult(searchResult, state);
			} finally {
				a.unlock();
			}
			break;
		case 10002:
			DetailSearchResult detailSearchResult = new DetailSearchResult();
			a.lock();
			try {
				c.onGetDetailSearchResult(detailSearchResult, state);
			} finally {
				a.unlock();
			}
			break;
		case 10003:
			CloudRgcResult rgcResult = new CloudRgcResult();
			a.lock();
			try {
				c.onGetCloudRgcResult(rgcResult, state);
			} finally {
				a.unlock();
			}
			break;

		default:
			break;
		}
	}

	final boolean a() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * A null URL means building it failed, so nothing is sent and false is returned. True means
	 * only that the request was started.
	 */
	private boolean d(String url) {
		if (url == null)
			return false;
		f.get(url, new b(this));
		return true;
	}

	/**
	 * Returns null for a null or empty input, and also when no auth token exists; in that case the
	 * listener has already been told with state -4.
	 */
	private String e(String urlParams) {
		String strRet = null;
		if (urlParams == null || urlParams.equals("")) {
			return strRet;
		}
		String strBase = urlParams;
		String strParmas;
		String token = HttpClient.getAuthToken();
		if (token == null) {
			a(-4);
			return null;
		} else {
			// The token is added only for reverse geocoding, because both search methods clear d
			// first.
			if (d) {
				strParmas = "&token=" + AppMD5.encodeUrlParamsValue(token);
			} else
				strParmas = "";
		}
		strParmas += HttpClient.getPhoneInfo();
		if (e) {
			// The sign covers the whole query, including the token and phone info, so it must be
			// appended last and nothing may follow it.
			strParmas += "&sign="
					+ AppMD5
							.getSignMD5String(Uri.parse(strBase + strParmas).buildUpon().build().getEncodedQuery());

		}
		strRet = strBase + strParmas;

		return strRet;
	}

	/**
	 * Invalid JSON is only logged, so the listener is not called at all for that response.
	 */
	final void f(String result) {
		JSONObject resultObj = null;
		try {
			resultObj = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		switch (b) {
		case 10001:
			CloudSearchResult searchResult = new CloudSearchResult();
			// A parse error still delivers the partly filled result with whatever status it holds.
			try {
				searchResult.parseFromJSON(resultObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			a.lock();
			try {
				c.onGetSearchResult(searchResult, searchResult.status);
			} finally {
				a.unlock();
			}
			break;
		case 10002:
			DetailSearchResult detailSearchResult = new DetailSearchResult();
			try {
				detailSearchResult.parseFromJSON(resultObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			a.lock();
			try {
				c.onGetDetailSearchResult(detailSearchResult, detailSearchResult.status);
			} finally {
				a.unlock();
			}
			break;
		case 10003:
			CloudRgcResult rgcResult = new CloudRgcResult();
			try {
				rgcResult.parseFromJSON(resultObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			a.lock();
			try {
				c.onGetCloudRgcResult(rgcResult, rgcResult.status);
			} finally {
				a.unlock();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void a(CloudListener listener) {
		a.lock();
		this.c = listener;
		a.unlock();
	}

	@Override
	public boolean a(String url) {
		b = 10001;
		d = false;
		return d(e(url));
	}

	@Override
	public boolean b(String url) {
		b = 10002;
		d = false;
		return d(e(url));
	}

	@Override
	public boolean c(String url) {
		b = 10003;
		d = true;
		return d(e(url));
	}

}
