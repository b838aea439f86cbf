/*
 * Sends cloud search, detail search and reverse-geocoding requests through an asynchronous HTTP
 * client and hands the parsed results to one registered listener. A request method records its
 * type and token choice, buildUrl appends the token when needed, the phone info and a signature,
 * and sendRequest queues the URL with a b built on this instance. A response string passed to f is
 * parsed as JSON and routed by the stored request type. reportFailure routes an empty result with
 * an error state the same way. The lock a is held while the listener is replaced and around every
 * listener call.
 */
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
 * Only one request type is tracked at a time: each request method sets requestType, and requestType
 * is read again when the response or an error is delivered.
 */
public class a implements ICloudCenter {
	String h;
	private CloudListener listener;
	/**
	 * Guards the listener field, so a callback never runs while setListener is swapping it.
	 */
	protected final Lock a = new ReentrantLock();
	Handler g;
	// 10001: cloud search, 10002: detail search, 10003: reverse geocoding
	private int requestType;
	private boolean withToken = true;
	private boolean withSign = true;
	private AsyncHttpClient httpClient;

	public a() {
		httpClient = new AsyncHttpClient();
		// Bound to the main looper whichever thread builds this object, so work posted to g runs
		// on the UI thread.
		g = new Handler(Looper.getMainLooper());
	}

	/**
	 * Delivers a fresh, empty result of the current request type with the given state; before any
	 * request, requestType is still 0, so nothing is reported.
	 */
	private void reportFailure(int state) {
		switch (requestType) {
		case 10001:
			CloudSearchResult searchResult = new CloudSearchResult();
			a.lock();
			try {
				listener.onGetSearchResult(searchResult, state);
			} finally {
				a.unlock();
			}
			break;
		case 10002:
			DetailSearchResult detailSearchResult = new DetailSearchResult();
			a.lock();
			try {
				listener.onGetDetailSearchResult(detailSearchResult, state);
			} finally {
				a.unlock();
			}
			break;
		case 10003:
			CloudRgcResult rgcResult = new CloudRgcResult();
			a.lock();
			try {
				listener.onGetCloudRgcResult(rgcResult, state);
			} finally {
				a.unlock();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * True only when the calling thread is the main thread.
	 */
	final boolean a() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	private boolean sendRequest(String url) {
		if (url == null)
			return false;
		// True means the request was queued, not that it succeeded; the result arrives later and
		// asynchronously.
		httpClient.get(url, new b(this));
		return true;
	}

	private String buildUrl(String urlParams) {
		// Null or empty parameters give null, so sendRequest returns false without telling the
		// listener.
		if (urlParams == null || urlParams.equals("")) {
			return null;
		}
		String strBase = urlParams;
		String strParmas;
		String token = HttpClient.getAuthToken();
		// With no auth token, the listener gets state -4 and null is returned, so the caller also
		// sees false.
		if (token == null) {
			reportFailure(-4);
			return null;
		} else {
			// The token is added only for reverse geocoding, because both search methods clear
			// withToken first.
			if (withToken) {
				strParmas = "&token=" + AppMD5.encodeUrlParamsValue(token);
			} else
				strParmas = "";
		}
		strParmas += HttpClient.getPhoneInfo();
		if (withSign) {
			// The signature is an MD5 over the encoded query built so far, token and phone info
			// included, so it must stay the last part appended to cover every parameter before it.
			strParmas += "&sign="
					+ AppMD5
							.getSignMD5String(Uri.parse(strBase + strParmas).buildUpon().build().getEncodedQuery());

		}
		return strBase + strParmas;
	}

	final void f(String result) {
		JSONObject resultObj = null;
		try {
			// A body that is not valid JSON is only printed; the listener gets no call.
			resultObj = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		switch (requestType) {
		case 10001:
			CloudSearchResult searchResult = new CloudSearchResult();
			try {
				// A parse error here is printed, but the partly filled result is still delivered
				// with whatever status it holds.
				searchResult.parseFromJSON(resultObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			a.lock();
			try {
				listener.onGetSearchResult(searchResult, searchResult.status);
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
				listener.onGetDetailSearchResult(detailSearchResult, detailSearchResult.status);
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
				listener.onGetCloudRgcResult(rgcResult, rgcResult.status);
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
		// Must be set before a request completes, since every delivery path calls the listener
		// directly.
		this.listener = listener;
		a.unlock();
	}

	@Override
	public boolean a(String url) {
		requestType = 10001;
		withToken = false;
		return sendRequest(buildUrl(url));
	}

	@Override
	public boolean b(String url) {
		requestType = 10002;
		withToken = false;
		return sendRequest(buildUrl(url));
	}

	@Override
	public boolean c(String url) {
		requestType = 10003;
		withToken = true;
		return sendRequest(buildUrl(url));
	}

}
