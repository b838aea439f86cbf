/*
 * Carries the offered version's code, the force flag, a message and two URL strings; every field
 * is boxed or a reference and stays null until set.
 */
package com.torlara.wuliu.been;

import java.io.Serializable;

/**
 * The newest app version the server offers; isForce 0 means the update is optional.
 */
public class NewVersion implements Serializable {
	private Integer versionCode;
	/**
	 * Boxed, so a missing value is null rather than 0; unboxing a null here throws.
	 */
	private Integer isForce;
	private String msg;
	private String url;
	private String url2;

	public Integer getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(Integer versionCode) {
		this.versionCode = versionCode;
	}

	public Integer getIsForce() {
		return isForce;
	}

	public void setIsForce(Integer isForce) {
		this.isForce = isForce;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl2() {
		return url2;
	}

	public void setUrl2(String url2) {
		this.url2 = url2;
	}
}
