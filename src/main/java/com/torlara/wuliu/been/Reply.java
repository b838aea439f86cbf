/*
 * One reply with its own id, the appraisal it answers, the replying user's id and name, its text
 * and its time. A plain bean with boxed ids and string times.
 */
package com.torlara.wuliu.been;

import java.io.Serializable;

/**
 * Reply as the server sends it: an answer to one appraisal.
 */
public class Reply implements Serializable {
	private Integer replyId;
	/**
	 * Matches the appraiseId of the Appraise it answers; Appraise also lists its replies directly.
	 */
	private Integer appraiseId;
	private Integer userId;
	private String username;
	private String content;
	/**
	 * Kept as the text received; not parsed here.
	 */
	private String createTime;

	public Integer getReplyId() {
		return replyId;
	}

	public void setReplyId(Integer replyId) {
		this.replyId = replyId;
	}

	public Integer getAppraiseId() {
		return appraiseId;
	}

	public void setAppraiseId(Integer appraiseId) {
		this.appraiseId = appraiseId;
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
}
