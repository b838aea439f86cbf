/*
 * Declares the gate-side remote operations for items, users, orders, authentication photos and map
 * data, each wrapped in a Result. Several of the same method names are packed by ParamsStore into
 * KumaParams, which KumaRpc sends through the gate client.
 */
package com.torlara.wuliu.rpc.service;

import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.Order;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.been.User;

import java.util.Date;
import java.util.List;

public interface GateService {

	/**
	 * These three item queries take no arguments, so the server decides whose items are returned.
	 */
	Result<List<Item>> getMyHisItems() throws Exception;

	Result<List<Item>> getMyLastItem() throws Exception;

	Result<List<Item>> getUserItem() throws Exception;

	Result<List<User>> verifyUser(String phone) throws Exception;

	Result<List<Item>> pullItem(Date since, int page);

	Result<List<Item>> pullItem(Date since, int page, int pageSize);

	Result<Long> pushItem(int itemType, String content);

	/**
	 * 提交物流订单
	 */
	Result<Integer> createOrder(int inside_id, String from_address,
			String to_address, String to_addr_sign, double price,
			String sms_phone, String price_vary_reason);

	Result<List<Order>> queryOrders();

	Result<Order> queryOrder(int orderId);

	Result acceptOrder(int orderId);

	Result confirmOrder(int orderId);

	Result finishOrder(int orderId);

	Result deleteOrder(int orderId);

	/**
	 * 上传认证照片
	 */
	Result uploadAuthPhotos(byte[] avatar, byte[] bus_lic, byte[] drv_lic);

	/**
	 * The search window is given as two long values rather than as a Date, and type is passed
	 * alongside the keyword list.
	 */
	Result<List<Item>> searchItem(List<String> keywords, int type,
			long startTime, long endTime);

	/**
	 * 判断是否是司机身份认证通过过
	 */
	Result isAuthed();
	
	Result<String> getMapXml() throws Exception;
}
