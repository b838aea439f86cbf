/*
 * Static factories that each build a KumaParams for one remote method. The constructor takes the
 * caller's request id and the server method name. setParams takes the positional argument array
 * that KumaRpc.invoke passes to the Hprose client. Each array's order is the order the server
 * method receives, so reordering elements or changing a boxed type changes the call. Nothing here
 * contacts the server; callers hand the result to KumaRpc.invoke.
 */
package com.torlara.wuliu.rpc.utils;

import java.util.Date;
import java.util.List;

public class ParamsStore {
	public static KumaParams login(int rid, String phone, String pass,
			String deviceTokens) {
		// Sends phone, pass, the literal 2 in the slot LoginService.login names clientType, and
		// the device token as bytes. deviceTokens must be non-null, since getBytes() is called on
		// it and uses the platform default charset.
		KumaParams res = new KumaParams(rid, "login");
		Object[] args = { phone, pass, 2, deviceTokens.getBytes() };
		res.setParams(args);
		return res;
	}

	public static KumaParams uploadAuthPhotos(int rid, byte[] avatar,
			byte[] bus_lic, byte[] drv_lic) {
		KumaParams res = new KumaParams(rid, "uploadAuthPhotos");
		// The arrays are placed into the argument list as given, with no copy or size check, and
		// each image travels as one argument.
		Object[] args = { avatar, bus_lic, drv_lic };
		res.setParams(args);
		return res;
	}

	public static KumaParams getGate(int rid, String phone) {
		KumaParams res = new KumaParams(rid, "getGate");
		Object[] args = { phone };
		res.setParams(args);
		return res;
	}

	public static KumaParams testException(int rid) {
		KumaParams res = new KumaParams(rid, "testException");
		// Methods with no arguments here still set an empty array, unlike withdrawList and the
		// others below that never call setParams.
		Object[] args = {};
		res.setParams(args);
		return res;
	}

	public static KumaParams pullItem(int rid, Date time, int count, int type) {
		KumaParams res = new KumaParams(rid, "pullItem");
		// The order is time, count, type, and a null Date is passed through unchanged.
		Object[] args = { time, count, type };
		res.setParams(args);
		return res;
	}

	public static KumaParams pullItemByCity(int rid, Date time, int count,
			int type, String city) {
		KumaParams res = new KumaParams(rid, "pullItemByCity");
		// Same as pullItem with city appended as a fourth argument.
		Object[] args = { time, count, type, city };
		res.setParams(args);
		return res;
	}

	public static KumaParams pushItem(int rid, int type, String content) {
		KumaParams res = new KumaParams(rid, "pushItem");
		Object[] args = { type, content };
		res.setParams(args);
		return res;
	}

	public static KumaParams searchItem(int rid, List<String> kwds, int count,
			long startTime) {
		KumaParams res = new KumaParams(rid, "searchItem");
		// The third slot is always the literal 0 and the list travels as one argument, so the
		// server receives four values: kwds, count, 0, startTime.
		Object[] args = { kwds, count, 0, startTime };
		res.setParams(args);
		return res;
	}

	public static KumaParams addChangeCityLog(int rid, String fromCity,
			Integer clicks, String toCity) {
		KumaParams res = new KumaParams(rid, "addChangeCityLog");
		// clicks is a boxed Integer, so a null is sent as null instead of failing on unboxing.
		Object[] args = { fromCity, clicks, toCity };
		res.setParams(args);
		return res;
	}

	public static KumaParams checkVersion(int rid) {
		KumaParams res = new KumaParams(rid, "checkVersion");
		// Sends a single fixed argument, the same constant 2 that login and registerUser place
		// after the credentials.
		Object[] args = { 2 };
		res.setParams(args);
		return res;
	}

	public static KumaParams insideResp(int rid) {
		KumaParams res = new KumaParams(rid, "insideResp");
		Object[] args = {};
		res.setParams(args);
		return res;
	}

	public static KumaParams showProtocol(int rid) {
		KumaParams res = new KumaParams(rid, "showProtocol");
		Object[] args = {};
		res.setParams(args);
		return res;
	}

	public static KumaParams grabInsideNumber(int rid, Integer cardId,
			String orderId) {
		KumaParams res = new KumaParams(rid, "grabInsideNumber");
		// cardId is boxed and orderId is a String here, unlike the int order ids the other order
		// calls use.
		Object[] args = { cardId, orderId };
		res.setParams(args);
		return res;
	}

	public static KumaParams searchItemByCity(int rid, String city,
			List<String> kwds, int count, long startTime) {
		KumaParams res = new KumaParams(rid, "searchItemByCity");
		// City comes first here, whereas pullItemByCity puts it last, so keep each order as
		// written.
		Object[] args = { city, kwds, count, startTime };
		res.setParams(args);
		return res;
	}

	public static KumaParams queryOrders(int rid) {
		KumaParams res = new KumaParams(rid, "queryOrders");
		Object[] args = {};
		res.setParams(args);
		return res;
	}

	public static KumaParams acceptOrder(int rid, int orderId) {
		KumaParams res = new KumaParams(rid, "acceptOrder");
		Object[] args = { orderId };
		res.setParams(args);
		return res;
	}

	public static KumaParams loadingTranOrder(int rid, int orderId) {
		KumaParams res = new KumaParams(rid, "loadingTranOrder");
		Object[] args = { orderId };
		res.setParams(args);
		return res;
	}

	public static KumaParams acceptTranOrder(int rid, int orderId) {
		KumaParams res = new KumaParams(rid, "acceptTranOrder");
		Object[] args = { orderId };
		res.setParams(args);
		return res;
	}

	public static KumaParams cancelOrder(int rid, int orderId) {
		KumaParams res = new KumaParams(rid, "cancelOrder");
		Object[] args = { orderId };
		res.setParams(args);
		return res;
	}

	public static KumaParams withdrawList(int rid) {
		// setParams is never called, so invoke passes whatever argument array KumaParams holds by
		// default. The same holds for rechargeList, newOrderList, finishOrderList, myPurse,
		// getUserMoney, checkTranOrder and myAppraise.
		return new KumaParams(rid, "withdrawList");
	}

	public static KumaParams rechargeList(int rid) {
		return new KumaParams(rid, "rechargeList");
	}

	public static KumaParams submitWithdraw(int rid, String code, String name,
			String bankName, int price) {
		KumaParams res = new KumaParams(rid, "submitWithdraw");
		// price goes out as an int after code, name and bankName.
		Object[] args = { code, name, bankName, price };
		res.setParams(args);
		return res;
	}

	public static KumaParams newOrderList(int rid) {
		return new KumaParams(rid, "newOrderList");
	}

	public static KumaParams finishOrderList(int rid) {
		return new KumaParams(rid, "finishOrderList");
	}

	public static KumaParams submitOrder2(int rid, int userId,
			String tradeContent, int infoFee, int penalty, String deliverAddr,
			String arrivalAddr, String goodsName, int freight, String sendTime,
			int goodsNum, String goodsUnit) {
		KumaParams res = new KumaParams(rid, "submitOrder2");
		// Eleven positional arguments follow the signature order exactly. infoFee, penalty,
		// freight and goodsNum are ints, and sendTime is a String passed unparsed.
		Object[] args = { userId, tradeContent, infoFee, penalty, deliverAddr,
				arrivalAddr, goodsName, freight, sendTime, goodsNum, goodsUnit };
		res.setParams(args);
		return res;
	}

	public static KumaParams selectByUsername(int rid, String un) {
		KumaParams res = new KumaParams(rid, "selectByUsername");
		Object[] args = { un };
		res.setParams(args);
		return res;
	}

	public static KumaParams myPurse(int rid) {
		return new KumaParams(rid, "myPurse");
	}

	public static KumaParams confirmOrder(int rid, int orderId) {
		KumaParams res = new KumaParams(rid, "confirmOrder");
		Object[] args = { orderId };
		res.setParams(args);
		return res;
	}

	public static KumaParams finishOrder(int rid, int orderId) {
		KumaParams res = new KumaParams(rid, "finishOrder");
		Object[] args = { orderId };
		res.setParams(args);
		return res;
	}

	public static KumaParams getItemCountById(int rid, long inside_id) {
		KumaParams res = new KumaParams(rid, "getItemCountById");
		// The long is boxed to Long rather than Integer, so the server sees a 64-bit value;
		// deleteItem does the same with itemid.
		Object[] args = { inside_id };
		res.setParams(args);
		return res;
	}

	public static KumaParams getMyLastItem(int rid) {
		KumaParams res = new KumaParams(rid, "getMyLastItem");
		Object[] args = {};
		res.setParams(args);
		return res;
	}

	public static KumaParams getMyHisItems(int rid) {
		KumaParams res = new KumaParams(rid, "getMyHisItems");
		Object[] args = {};
		res.setParams(args);
		return res;
	}

	public static KumaParams getMapXml(int rid) {
		KumaParams res = new KumaParams(rid, "getMapXml");
		Object[] args = {};
		res.setParams(args);
		return res;
	}

	public static KumaParams getUserItem(int rid) {
		KumaParams res = new KumaParams(rid, "getUserItem");
		Object[] args = {};
		res.setParams(args);
		return res;
	}

	public static KumaParams getMyItemsHisByType(int rid, int type) {
		KumaParams res = new KumaParams(rid, "getMyItemsHisByType");
		Object[] args = { type };
		res.setParams(args);
		return res;
	}

	public static KumaParams deleteItem(int rid, long itemid) {
		KumaParams res = new KumaParams(rid, "deleteItem");
		Object[] args = { itemid };
		res.setParams(args);
		return res;
	}

	public static KumaParams verifyUser(int rid, String phone) {
		KumaParams res = new KumaParams(rid, "verifyUser");
		Object[] args = { phone };
		res.setParams(args);
		return res;
	}

	public static KumaParams createOrder(int rid, int dstUid,
			String goodsName, String sendAddress, String recvAddress,
			double amount, String content, String payMethod) {
		KumaParams res = new KumaParams(rid, "createOrder");
		// Seven arguments, with amount boxed as a Double between recvAddress and content.
		Object[] args = { dstUid, goodsName, sendAddress, recvAddress,
				amount, content, payMethod };
		res.setParams(args);
		return res;
	}

	public static KumaParams deleteOrder(int rid, int orderId) {
		KumaParams res = new KumaParams(rid, "deleteOrder");
		Object[] args = { orderId };
		res.setParams(args);
		return res;
	}

	public static KumaParams setOrderScore(int rid, int orderId, float score) {
		KumaParams res = new KumaParams(rid, "setOrderScore");
		// The float is widened to double before boxing, so the server receives a Double. For
		// example, 4.5f becomes 4.5, while 4.1f becomes about 4.099999904632568, because widening
		// keeps the float's binary value.
		Object[] args = { orderId, (double) score };
		res.setParams(args);
		return res;
	}

	public static KumaParams updateLoginRecord(int rid, Double longitude,
			Double latitude, String address) {
		KumaParams res = new KumaParams(rid, "updateLoginRecord");
		// The boxed Doubles pass null through unchanged; the order is longitude, then latitude,
		// then address.
		Object[] args = { longitude, latitude, address };
		res.setParams(args);
		return res;
	}

	public static KumaParams getAd(int rid) {
		KumaParams res = new KumaParams(rid, "getAd");
		Object[] args = {};
		res.setParams(args);
		return res;
	}

	public static KumaParams getAuthState(int rid) {
		KumaParams res = new KumaParams(rid, "getAuthState");
		Object[] args = {};
		res.setParams(args);
		return res;
	}

	public static KumaParams registerUser(int rid, String phone, String pass) {
		KumaParams res = new KumaParams(rid, "registerUser");
		// Like login, this appends the literal 2 after phone and pass, but sends no device token.
		Object[] args = { phone, pass, 2 };
		res.setParams(args);
		return res;
	}

	public static KumaParams getUserMoney(int rid) {
		return new KumaParams(rid, "getUserMoney");
	}

	/**
	 * 货主设定车源的运价
	 * 
	 * @param userId
	 *            对方用户id
	 * @param infoFee
	 *            信息费
	 * @param certName
	 *            对方认证姓名
	 * @param content
	 *            交易内容
	 */
	public static KumaParams carownerStartOrder(int rid, int userId,
			String certName, String content, int infoFee) {
		KumaParams res = new KumaParams(rid, "carownerStartOrder");
		// The array follows the signature order userId, certName, content, infoFee, not the order
		// of the doc comment above.
		Object[] args = { userId, certName, content, infoFee };
		res.setParams(args);
		return res;
	}

	/**
	 * 添加评论
	 */
	public static KumaParams addAppraise(int rid, int orderId, String content) {
		KumaParams res = new KumaParams(rid, "addAppraise");
		Object[] args = { orderId, content };
		res.setParams(args);
		return res;
	}

	/**
	 * 查询评论列表
	 */
	public static KumaParams appraiseList(int rid, int orderId) {
		KumaParams res = new KumaParams(rid, "appraiseList");
		Object[] args = { orderId };
		res.setParams(args);
		return res;
	}

	public static KumaParams addReply(int rid, int appraiseId, String content) {
		KumaParams res = new KumaParams(rid, "addReply");
		// The first argument is an appraise id, not the order id that addAppraise and appraiseList
		// take.
		Object[] args = { appraiseId, content };
		res.setParams(args);
		return res;
	}

	/**
	 * 获取车主的坐标
	 */
	public static KumaParams getLocation(int rid, int tran_id) {
		KumaParams res = new KumaParams(rid, "getLocation");
		Object[] args = { tran_id };
		res.setParams(args);
		return res;
	}

	/**
	 * 查询车正在运输的车主的订单
	 */
	public static KumaParams checkTranOrder(int rid) {
		return new KumaParams(rid, "checkTranOrder");
	}

	/**
	 * 更新自己的坐标
	 */
	public static KumaParams updateLocation(int rid, Double longitude, Double latitude) {
		KumaParams res = new KumaParams(rid, "updateLocation");
		// Only two values are sent, longitude then latitude, and boxed nulls pass through.
		Object[] args = { longitude, latitude };
		res.setParams(args);
		return res;
	}

	public static KumaParams shipperAcceptOrder(int rid, int orderId,
			int riskFund) {
		KumaParams res = new KumaParams(rid, "shipperAcceptOrder");
		// riskFund is an int appended after the order id.
		Object[] args = { orderId, riskFund };
		res.setParams(args);
		return res;
	}

	public static KumaParams carownerConfirmOrder(int rid, int orderId) {
		KumaParams res = new KumaParams(rid, "carownerConfirmOrder");
		Object[] args = { orderId };
		res.setParams(args);
		return res;
	}

	public static KumaParams pushItemOfAddress(int rid, int type,
			String content, String address) {
		KumaParams res = new KumaParams(rid, "pushItemOfAddress");
		Object[] args = { type, content, address };
		// content is also kept through setArgs2, and KumaRpc.invoke hands this same KumaParams to
		// the listener, so the handler can read it back after the call.
		res.setArgs2(content);
		res.setParams(args);
		return res;
	}
	/**
	 * 获取参团列表
	 */
	public static KumaParams insideNumberList(int rid, Integer ypage,
			Integer pageSize) {
		KumaParams res = new KumaParams(rid, "insideNumberList");
		// The boxed page and size are passed as given; no default replaces a null here.
		Object[] args = {ypage,pageSize};
		res.setParams(args);
		return res;
	}
	
	/**
	 * 获取所有评论
	 */
	public static KumaParams myAppraise(int rid) {
		return new KumaParams(rid, "myAppraise");
	}
}
