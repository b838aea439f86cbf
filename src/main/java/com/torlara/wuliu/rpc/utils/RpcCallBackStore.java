/*
 * Keeps one process-wide map from int keys to RpcCallBack listeners. KumaRpc calls notifySuccess
 * or notifyFailed, which find the listener by params.getHashCode(). All methods synchronize on the
 * single instance.
 */
package com.torlara.wuliu.rpc.utils;

import android.util.SparseArray;

public class RpcCallBackStore {

	/**
	 * Created eagerly at class load, so getCallBackStore never returns null.
	 */
	private static RpcCallBackStore mStore = new RpcCallBackStore();

	private SparseArray<RpcCallBack> mCallbacks;

	private RpcCallBackStore() {
		mCallbacks = new SparseArray<RpcCallBack>();
	}

	public static RpcCallBackStore getCallBackStore() {
		return mStore;
	}

	public synchronized void addCallback(int requestId, RpcCallBack callback) {
		if (callback == null) {
			return;
		}
		// A later add with the same id replaces the earlier listener; null callbacks are ignored.
		mCallbacks.put(requestId, callback);
	}

	public synchronized void removeCallback(int requestId, RpcCallBack callback) {
		if (callback == null) {
			return;
		}
		// Only the id decides what is removed; the callback argument is checked for null but not
		// compared.
		mCallbacks.remove(requestId);
	}

	public synchronized void clearCallbacks() {
		if (mCallbacks != null) {
			mCallbacks.clear();
		}
	}

	public synchronized int getCallbackSize() {
		return mCallbacks == null ? 0 : mCallbacks.size();
	}

	public synchronized void notifySuccess(KumaParams params) {

		if (params == null) {
			return;
		}

		if (mCallbacks == null) {
			return;
		}

		int requestId = params.getHashCode();

		RpcCallBack rpcCallBack = mCallbacks.get(requestId);

		if (rpcCallBack == null) {
			return;
		}

		// The listener runs while this lock is held and stays registered, so repeated
		// notifications with the same key reach it again.
		rpcCallBack.onRpcSuccess(params);
	}

	public synchronized void notifyFailed(KumaParams params) {

		if (params == null) {
			return;
		}

		if (mCallbacks == null) {
			return;
		}

		int requestId = params.getHashCode();

		RpcCallBack rpcCallBack = mCallbacks.get(requestId);

		if (rpcCallBack == null) {
			return;
		}

		rpcCallBack.onRpcError(params);
	}
}
