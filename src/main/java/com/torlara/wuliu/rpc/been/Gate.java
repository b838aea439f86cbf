package com.torlara.wuliu.rpc.been;

import java.io.Serializable;

/**
 * Address of the gate service the app talks to after login.
 */
public class Gate implements Serializable {
	private String address;
	private int port;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
