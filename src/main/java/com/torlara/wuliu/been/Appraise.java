/*
 * Holds one appraisal with plain getters and setters. The ids are boxed Integers, so a missing
 * field stays null instead of becoming 0. Times are kept as strings as received, and the replies
 * as a list of Reply objects, each of which also carries an appraiseId.
 */
package com.torlara.wuliu.been;

import java.io.Serializable;
import java.util.List;

/**
 * Appraise as the server sends it: one party's words on a trade order about the other party,
 * with the replies to it.
 */
public class Appraise implements Serializable {
	private Integer appraiseId;
	/**
	 * The trade order the appraisal belongs to; MyAppraiseAdapter shows it beside the other
	 * party's name.
	 */
	private Integer orderId;
	private Integer userId;// 评价人
	private String username;
	private Integer toUserId;// 被评价人
	/**
	 * MyAppraiseAdapter shows this name as the subject of each row.
	 */
	private String toUsername;
	private String content;
	/**
	 * Kept as the text received; nothing here parses it.
	 */
	private String createTime;
	/**
	 * Null unless set, so callers must check it before iterating.
	 */
	private List<Reply> replies;

	public Integer getAppraiseId() {
		return appraiseId;
	}

	public void setAppraiseId(Integer appraiseId) {
		this.appraiseId = appraiseId;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Integer getToUserId() {
		return toUserId;
	}

	public void setToUserId(Integer toUserId) {
		this.toUserId = toUserId;
	}

	public String getToUsername() {
		return toUsername;
	}

	public void setToUsername(String toUsername) {
		this.toUsername = toUsername;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public List<Reply> getReplies() {
		return replies;
	}

	public void setReplies(List<Reply> replies) {
		this.replies = replies;
	}
}
