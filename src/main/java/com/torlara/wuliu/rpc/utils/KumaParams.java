package com.torlara.wuliu.rpc.utils;

/**
 * One RPC call: the method name and arguments sent, the hash code of the screen that waits for the
 * reply, and the reply itself (the decoded body on success, the error text on failure). args and
 * args2 are free tags the caller reads back in its reply handler.
 */
public class KumaParams {
	private final int hashCode;
	private final String methodName;
	private Object[] params = new Object[0];
	private Object result;
	private Object args;
	private String args2;

	public KumaParams(int hashCode, String methodName) {
		this.hashCode = hashCode;
		this.methodName = methodName;
	}

	public int getHashCode() {
		return hashCode;
	}

	public String getMethodName() {
		return methodName;
	}

	public Object[] getParams() {
		return params;
	}

	public void setParams(Object[] params) {
		this.params = params;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public Object getArgs() {
		return args;
	}

	public void setArgs(Object args) {
		this.args = args;
	}

	public String getArgs2() {
		return args2;
	}

	public void setArgs2(String args2) {
		this.args2 = args2;
	}
}
