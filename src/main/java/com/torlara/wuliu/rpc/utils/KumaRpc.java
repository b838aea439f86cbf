/*
 * Holds one lazily created set of Hprose HTTP clients. The constructor builds two login clients
 * from system properties with built-in defaults, and createClientGate builds the gate client later
 * with a token header. The two-argument invoke writes the result or the error text into the
 * KumaParams and hands it to RpcCallBackStore. The callback overloads leave handling to the
 * caller. createClientGate must run before any overload that uses clientGate, because that field
 * is null until then.
 */
package com.torlara.wuliu.rpc.utils;

import com.torlara.wuliu.utils.KumaLog;

import hprose.client.HproseClient;
import hprose.client.HproseHttpClient;
import hprose.common.HproseCallback1;
import hprose.common.HproseErrorEvent;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * 注意保持单例模式并在创建HproseHttpClient的时候设置超时时间
 */

public class KumaRpc {

	public static volatile KumaRpc instance;

	private HproseHttpClient clientGate;
	private HproseHttpClient clientLogin;
	private HproseHttpClient clientLoginSecond;


	public HproseHttpClient getClientLogin() {
		return clientLogin;
	}

	public HproseHttpClient getClientLoginSecond() {
		return clientLoginSecond;
	}

	public HproseHttpClient getClientGate() {
		return clientGate;
	}

	public void createClientGate(String ip,String token) throws IOException,
			URISyntaxException {

		clientGate = (HproseHttpClient) HproseHttpClient.create(ip);
		// Gate calls get 30 seconds, against 5 seconds for the login clients, and the token header
		// goes out on this client's requests.
		clientGate.setTimeout(30000);
		clientGate.setHeader("token", token);

	}

	private KumaRpc() {
		try {

			
			clientLogin = (HproseHttpClient) HproseHttpClient
					.create(System.getProperty("wuliu.login.url", "https://login.logistics.example:1200/login/login"));
			clientLogin.setTimeout(5000);

		} catch (IOException e1) {

			e1.printStackTrace();

		} catch (URISyntaxException e1) {

			e1.printStackTrace();

		}
		try {

			clientLoginSecond = (HproseHttpClient) HproseHttpClient
					.create(System.getProperty("wuliu.login.url2", "https://203.0.113.10:1200/login/login"));

			clientLoginSecond.setTimeout(5000);

		} catch (IOException e1) {

			e1.printStackTrace();

		} catch (URISyntaxException e1) {

			e1.printStackTrace();

		}

	}

	public static KumaRpc getInstance() {
		if (instance == null) {
			// Double-checked locking on the volatile field ensures that only one constructor run
			// publishes the instance.
			synchronized (KumaRpc.class) {
				if (instance == null) {
					instance = new KumaRpc();
				}
			}
		}
		return instance;
	}

	public void invoke(KumaParams params) {
		invoke(clientGate, params);
	}

	public void invoke(KumaParams params, HproseCallback1 callback,
			HproseErrorEvent errorEvent) {

		invoke(clientGate, params, callback, errorEvent);

	}

	public void invoke(HproseClient client, final KumaParams params) {
		client.invoke(params.getMethodName(), params.getParams(),
				new HproseCallback1<Object>() {
					@Override
					public void handler(Object result) {
						KumaLog.kuma("KumaRpc--invoke--success");
						// The result is stored before notifying because the store passes this same
						// object to the registered listener.
						params.setResult(result);
						RpcCallBackStore.getCallBackStore().notifySuccess(
								params);
					}
				}, new HproseErrorEvent() {
					@Override
					public void handler(String name, Throwable e) {
						KumaLog.kuma("KumaRpc--invoke--error:" + e.toString());
						// On failure the result holds the exception's text, not the Throwable
						// itself.
						params.setResult(e.toString());
						RpcCallBackStore.getCallBackStore().notifyFailed(params);
					}
				});

	}

	public void invoke(HproseClient client, KumaParams params,
			HproseCallback1 callback, HproseErrorEvent errorEvent) {
		client.invoke(params.getMethodName(), params.getParams(), callback,
				errorEvent);
	}

}
