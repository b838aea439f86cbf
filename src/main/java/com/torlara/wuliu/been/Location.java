package com.torlara.wuliu.been;

import java.io.Serializable;

/**
 * Location as the server sends it: the last position an account reported.
 */
public class Location implements Serializable {
	private Integer userId;
	private Double longitude;
	private Double latitude;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
}
