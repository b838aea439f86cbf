package com.torlara.wuliu.rpc.been;

import java.io.Serializable;

/**
 * Reply of every RPC: code 0 is success, body holds the answer, desc the server's message.
 */
public class Result<T> implements Serializable {
	public int code;
	public String desc;
	public T body;

	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public T getBody() {
		return body;
	}
}
