/*
 * Declares a success hook and an error hook, each given a KumaParams object.
 */
package com.torlara.wuliu.rpc.utils;

public interface KumaCallBack {

	public void onSuccess(KumaParams params);

	public void onError(KumaParams params);
}
