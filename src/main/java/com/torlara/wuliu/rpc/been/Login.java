package com.torlara.wuliu.rpc.been;

import java.io.Serializable;

/**
 * Reply of login: the session token, the user and the pay state (1 paid, 2 unpaid, other values
 * are private users).
 */
public class Login implements Serializable {
	private String token;
	private Integer userId;
	private Integer payState;
	private User user;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getPayState() {
		return payState;
	}

	public void setPayState(Integer payState) {
		this.payState = payState;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
