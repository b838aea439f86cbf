/*
 * A serializable pair of a user id and a phone number; userId is boxed, so it can be null.
 */
package com.torlara.wuliu.rpc.been;

import java.io.Serializable;

/**
 * A user's phone number.
 */
public class Phone implements Serializable {
	private Integer userId;
	private String phone;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
