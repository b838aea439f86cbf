/*
 * A serializable contract order record with plain accessors: the ids and User objects of both
 * sides, the amount, both addresses, goods name, content, pay method, a state id, one score per
 * side and a time for each stage.
 */
package com.torlara.wuliu.rpc.been;

import java.io.Serializable;
import java.util.Date;

/**
 * A contract order between a source user (who made it) and a destination user. payStateId: 1 made,
 * 2 accepted, 3 confirmed, 4 finished. Each side scores the order once.
 */
public class Order implements Serializable {
	private int orderId;
	/**
	 * Id of the source side; srcUser is the matching User object, and the two are set
	 * independently.
	 */
	private int srcUid;
	private int dstUid;
	private User srcUser;
	private User dstUser;
	/**
	 * Held as a double, so amounts are binary floating point rather than exact decimals.
	 */
	private double amount;
	private String sendAddress;
	private String recvAddress;
	private String goodsName;
	private String content;
	private String payMethod;
	private int payStateId;
	/**
	 * A boxed Double, so a missing score comes through as null rather than 0. Callers must check
	 * for null before unboxing.
	 */
	private Double scoreOfSrc;
	private Double scoreOfDst;
	/**
	 * Through GsonUtils, each of the four dates is read and written as epoch milliseconds. Any
	 * date the JSON lacks stays null.
	 */
	private Date createTime;
	private Date acceptTime;
	private Date confirmTime;
	private Date finishTime;

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getSrcUid() {
		return srcUid;
	}

	public void setSrcUid(int srcUid) {
		this.srcUid = srcUid;
	}

	public int getDstUid() {
		return dstUid;
	}

	public void setDstUid(int dstUid) {
		this.dstUid = dstUid;
	}

	public User getSrcUser() {
		return srcUser;
	}

	public void setSrcUser(User srcUser) {
		this.srcUser = srcUser;
	}

	public User getDstUser() {
		return dstUser;
	}

	public void setDstUser(User dstUser) {
		this.dstUser = dstUser;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getSendAddress() {
		return sendAddress;
	}

	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}

	public String getRecvAddress() {
		return recvAddress;
	}

	public void setRecvAddress(String recvAddress) {
		this.recvAddress = recvAddress;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public int getPayStateId() {
		return payStateId;
	}

	public void setPayStateId(int payStateId) {
		this.payStateId = payStateId;
	}

	public Double getScoreOfSrc() {
		return scoreOfSrc;
	}

	public void setScoreOfSrc(Double scoreOfSrc) {
		this.scoreOfSrc = scoreOfSrc;
	}

	public Double getScoreOfDst() {
		return scoreOfDst;
	}

	public void setScoreOfDst(Double scoreOfDst) {
		this.scoreOfDst = scoreOfDst;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getAcceptTime() {
		return acceptTime;
	}

	public void setAcceptTime(Date acceptTime) {
		this.acceptTime = acceptTime;
	}

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	public Date getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}
}
