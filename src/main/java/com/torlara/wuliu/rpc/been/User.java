/*
 * A serializable user record, also stored by the xUtils database in table wl_dfyc_user and keyed
 * by userId.
 */
package com.torlara.wuliu.rpc.been;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A user as the server sends it; the rows of this table are the shielded users.
 */
@Table(name = "wl_dfyc_user")
public class User implements Serializable {
	/**
	 * The primary key is not generated (autoGen is false), so userId must be set before a row is
	 * saved.
	 */
	@Column(name = "userId", isId = true, autoGen = false)
	private Integer userId;
	@Column(name = "certName")
	private String certName;
	@Column(name = "phone")
	private String phone;
	private Long stopTime;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getCertName() {
		return certName;
	}

	public void setCertName(String certName) {
		this.certName = certName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Long getStopTime() {
		return stopTime;
	}

	public void setStopTime(Long stopTime) {
		this.stopTime = stopTime;
	}
}
