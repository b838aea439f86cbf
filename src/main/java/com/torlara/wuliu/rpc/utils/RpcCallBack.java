/*
 * RpcCallBackStore looks these up by key and calls one method per outcome.
 */
package com.torlara.wuliu.rpc.utils;

public interface RpcCallBack {

	public void onRpcSuccess(KumaParams params);

	public void onRpcError(KumaParams params);
}
