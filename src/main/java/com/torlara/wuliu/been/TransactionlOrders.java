/*
 * Serializable order record with private fields and plain accessors. Every setter stores its
 * argument unchanged, with no validation. Numbers are boxed Integer, so a field never set stays
 * null, and unboxing it throws NullPointerException. All times are kept as strings and never
 * parsed.
 */
package com.torlara.wuliu.been;

import java.io.Serializable;

/**
 *
 * 类描述：交易订单
 */
public class TransactionlOrders implements Serializable{
	 /**
	  * Null until set. Compare ids with equals, not ==, because Integer values outside the small
	  * cache are distinct objects: two Integer 1000 values built separately compare false with ==.
	  */
	 private Integer orderId;//订单Id
	 
	 private Integer shipperUid;
	 
	 private Integer carownerUid;
	 
	 private String carownerPhone;
	 
	 private String carownerUsername;//交易员名字
	 
	 private String content;//代发内容

	 /**
	  * agencyfee, penalty, trademoney and transportMoney are whole Integer amounts, while
	  * ClientStore.createOrder sends its amount as a double, so a fractional amount such as 12.5
	  * cannot be held in these fields.
	  */
	 private Integer agencyfee;//代发费用
	 
	 private Integer penalty;//违约金
	 
	 /**
	  * Free text with no fixed set of values; ClientStore.createOrder passes its method string
	  * through in the same way.
	  */
	 private String payMethod;//支付方式

	 /**
	  * Kept apart from state; nothing in this class keeps the two consistent.
	  */
	 private Integer payStateId;//交易状态id
	 
	 /**
	  * setState accepts any Integer, including null and values outside the listed 0 to 7 codes.
	  */
	 private Integer state;//订单的状态（0为未发车1为货物配送中2待配为配送到货3为待付款4为付款成功5为货主确认6为完成7为收款失败）
	 
	 private Integer trademoney;//交易金额
	 
	 /**
	  * Like every time field here, this holds whatever string the setter was given, in that
	  * string's own format.
	  */
	 private String createTime;//发布时间
	 
	 private String acceptTime;//接单时间:当输出列表时候用作接单时间
	 
	 private String finishTime;//成交时间
	 
	 private String shipperUsername;//货主名称
	 
	 private String startAddress;//起点信息
	 
	 private String goalAddress;//目的地信息
	 
	 private String goodsName;//货物名称:当输出列表时候用作接货地址
	 
	 private Integer transportMoney;//运费:当输出列表时候用作运输费用
	 
	 private String sendTime;//发货时间
	 
	 /**
	  * Carries no unit of its own; read it together with goodsUnit.
	  */
	 private Integer goodsNum;//货物数量
	 
	 private String goodsUnit;//货物单位type
	 
	 private String addContent;//补充信息

	 /**
	  * Each getter returns the stored field directly, so for boxed fields the result may be null.
	  */
	 public Integer getOrderId() {
		return orderId;
	 }
	 public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	 }
	 public Integer getShipperUid() {
		return shipperUid;
	 }
	 public void setShipperUid(Integer shipperUid) {
		this.shipperUid = shipperUid;
	 }
	 public Integer getCarownerUid() {
		return carownerUid;
	 }
	 public void setCarownerUid(Integer carownerUid) {
		this.carownerUid = carownerUid;
	 }
	 public String getCarownerPhone() {
		return carownerPhone;
	 }
	 public void setCarownerPhone(String carownerPhone) {
		this.carownerPhone = carownerPhone;
	 }
	 public String getCarownerUsername() {
		return carownerUsername;
	 }
	 public void setCarownerUsername(String carownerUsername) {
		this.carownerUsername = carownerUsername;
	 }
	 public String getContent() {
		return content;
	 }
	 public void setContent(String content) {
		this.content = content;
	 }
	 public Integer getAgencyfee() {
		return agencyfee;
	 }
	 public void setAgencyfee(Integer agencyfee) {
		this.agencyfee = agencyfee;
	 }
	 public Integer getPenalty() {
		return penalty;
	 }
	 public void setPenalty(Integer penalty) {
		this.penalty = penalty;
	 }
	 public String getPayMethod() {
		return payMethod;
	 }
	 public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	 }
	 public Integer getPayStateId() {
		return payStateId;
	 }
	 public void setPayStateId(Integer payStateId) {
		this.payStateId = payStateId;
	 }
	 public Integer getState() {
		return state;
	 }
	 public void setState(Integer state) {
		this.state = state;
	 }
	 public Integer getTrademoney() {
		return trademoney;
	 }
	 public void setTrademoney(Integer trademoney) {
		this.trademoney = trademoney;
	 }
	 public String getCreateTime() {
		return createTime;
	 }
	 public void setCreateTime(String createTime) {
		this.createTime = createTime;
	 }
	 public String getAcceptTime() {
		return acceptTime;
	 }
	 public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	 }
	 public String getFinishTime() {
		return finishTime;
	 }
	 public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	 }
	 public String getShipperUsername() {
		return shipperUsername;
	 }
	 public void setShipperUsername(String shipperUsername) {
		this.shipperUsername = shipperUsername;
	 }
	 public String getStartAddress() {
		return startAddress;
	 }
	 public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	 }
	 public String getGoalAddress() {
		return goalAddress;
	 }
	 public void setGoalAddress(String goalAddress) {
		this.goalAddress = goalAddress;
	 }
	 public String getGoodsName() {
		return goodsName;
	 }
	 public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	 }
	 public Integer getTransportMoney() {
		return transportMoney;
	 }
	 public void setTransportMoney(Integer transportMoney) {
		this.transportMoney = transportMoney;
	 }
	 public String getSendTime() {
		return sendTime;
	 }
	 public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	 }
	 public Integer getGoodsNum() {
		return goodsNum;
	 }
	 public void setGoodsNum(Integer goodsNum) {
		this.goodsNum = goodsNum;
	 }
	 public String getGoodsUnit() {
		return goodsUnit;
	 }
	 public void setGoodsUnit(String goodsUnit) {
		this.goodsUnit = goodsUnit;
	 }
	 public String getAddContent() {
		return addContent;
	 }
	 public void setAddContent(String addContent) {
		this.addContent = addContent;
	 }
	 

}
