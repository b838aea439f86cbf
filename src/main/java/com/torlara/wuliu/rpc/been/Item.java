/*
 * A serializable listing record with plain getters and setters, filled from server replies and
 * passed between screens.
 */
package com.torlara.wuliu.rpc.been;

import java.io.Serializable;
import java.util.Date;

/**
 * A published listing: typeId 1 goods, 2 trucks. others marks items of another city.
 */
public class Item implements Serializable {
	private long itemId;
	private int typeId;
	private String content;
	/**
	 * Read and written as epoch milliseconds when it goes through GsonUtils.
	 */
	private Date time;
	private String city;
	/**
	 * The user attached to the listing, itself a User record.
	 */
	private User user;
	/**
	 * Defaults to false when the JSON lacks the field.
	 */
	private boolean others;

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public boolean isOthers() {
		return others;
	}

	public void setOthers(boolean others) {
		this.others = others;
	}
}
