/*
 * Dispatches already-decoded ClientPacket messages from a MINA session to screens by a numeric
 * command code. messageReceived switches on the code and calls MessageHandlerStore.sendMessage
 * once for each receiver. It passes the packet where a receiver reads its contents, and only a
 * code otherwise. New-item messages are filtered using shared state read from SearchWord and
 * MainActivity.mUserIds. Unknown codes are ignored, and idle sessions are only logged.
 */
package com.torlara.wuliu.connect;

import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.activity.InfoManageActivity;
import com.torlara.wuliu.activity.MainActivity;
import com.torlara.wuliu.activity.NewOrderActivity;
import com.torlara.wuliu.activity.NewOrderDetailActivity;
import com.torlara.wuliu.activity.OrderActivity;
import com.torlara.wuliu.activity.OrderDetailsActivity;
import com.torlara.wuliu.been.ClientPacket;
import com.torlara.wuliu.been.SearchWord;
import com.torlara.wuliu.fragment.CarsSourceFragment;
import com.torlara.wuliu.fragment.GoodsSourceFragment;
import com.torlara.wuliu.fragment.SearchFragment;
import com.torlara.wuliu.utils.KumaLog;
import com.torlara.wuliu.utils.MessageHandlerStore;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class NewClientHandler extends IoHandlerAdapter {

	//再收到消息时被调用
	@Override
	public void messageReceived(IoSession session, Object message) {
		KumaLog.kuma("NewClientHandler--messageReceived");
		// The cast requires the message to be a ClientPacket; any other object type throws
		// ClassCastException.
		ClientPacket packet = (ClientPacket)message;

		int command = packet.getCommand();
		switch (command) {
		case 101:
			//只处理德州的、且不是本机用户发布的新消息
			if(SearchWord.getInstance().city.equals("\u5fb7\u5dde") && !MainActivity.mUserIds.contains(packet.getItem().getUser().getUserId())){
				// An item whose type id equals GOODS goes to the goods list, and every other type
				// id goes to the cars list.
				MessageHandlerStore.sendMessage((packet.getItem().getTypeId() == BaseConfig.GoodsOrCarsRpc.GOODS)?GoodsSourceFragment.class:CarsSourceFragment.class, BaseConfig.Command.ITEM_CREATED, packet);
				// Locking the shared word list keeps this loop from running while other code that
				// holds the same lock changes the list. The break limits the search page to one
				// message per item, however many words match.
				synchronized (SearchWord.getInstance().words) {
					for (String word : SearchWord.getInstance().words) {
						if(packet.getItem().getContent().contains(word)){
							MessageHandlerStore.sendMessage(SearchFragment.class, BaseConfig.Command.ITEM_CREATED, packet);
							break;
						}
					}
				}
			}				
			break;
		// Codes 102 to 106 follow one scheme: each notifies a fixed set of screens, with the
		// packet attached for those that read it.
		case 102:
			MessageHandlerStore.sendMessage(GoodsSourceFragment.class, BaseConfig.Command.ITEM_DELETED, packet);
			MessageHandlerStore.sendMessage(CarsSourceFragment.class, BaseConfig.Command.ITEM_DELETED, packet);
			MessageHandlerStore.sendMessage(SearchFragment.class, BaseConfig.Command.ITEM_DELETED, packet);
			MessageHandlerStore.sendMessage(InfoManageActivity.class, BaseConfig.Command.ITEM_DELETED, packet);				
			break;
		case 103:
			// The main screen gets only the order code, while the order list gets the packet.
			MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.Command.ORDER_CREATED);
			MessageHandlerStore.sendMessage(OrderActivity.class, BaseConfig.Command.ORDER_CREATED, packet);
			break;
		case 104:
			// Only the order list is told of this code.
			MessageHandlerStore.sendMessage(OrderActivity.class, BaseConfig.Command.ORDER_DELETED, packet);			
			break;
		case 105:
			MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.Command.ORDER_CHANGED);
			MessageHandlerStore.sendMessage(OrderActivity.class, BaseConfig.Command.ORDER_CHANGED, packet);
			MessageHandlerStore.sendMessage(OrderDetailsActivity.class, BaseConfig.Command.ORDER_CHANGED, packet);			
			break;
		case 106:
			MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.Command.ORDER_SCORED);
			MessageHandlerStore.sendMessage(OrderDetailsActivity.class, BaseConfig.Command.ORDER_SCORED, packet);
			MessageHandlerStore.sendMessage(OrderActivity.class, BaseConfig.Command.ORDER_SCORED, packet);			
			break;
		case 201:
			// Codes 201 to 204 and 1001 to 1003 all send ON_STATE_VOICE to the main screen first.
			MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_STATE_VOICE);
			MessageHandlerStore.sendMessage(NewOrderActivity.class, BaseConfig.MessageCode.ON_NEWORDER_ADD, packet);
			break;
		case 202:
			// Codes 202, 203 and 204 run the same four sends: a detail update with the packet,
			// then a removal from the new-order list and a location check on the main screen, both
			// without the packet.
			MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_STATE_VOICE);
			MessageHandlerStore.sendMessage(NewOrderDetailActivity.class, BaseConfig.MessageCode.ON_ORDERDETAIL_UPDATE, packet);
			MessageHandlerStore.sendMessage(NewOrderActivity.class, BaseConfig.MessageCode.ON_DELETE_NEWORDER);
			MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_CHECK_LOCATION);
			break;
		case 203:
			MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_STATE_VOICE);
			MessageHandlerStore.sendMessage(NewOrderDetailActivity.class, BaseConfig.MessageCode.ON_ORDERDETAIL_UPDATE, packet);
			MessageHandlerStore.sendMessage(NewOrderActivity.class, BaseConfig.MessageCode.ON_DELETE_NEWORDER);
			MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_CHECK_LOCATION);
			break;
		case 204:
			MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_STATE_VOICE);
			MessageHandlerStore.sendMessage(NewOrderDetailActivity.class, BaseConfig.MessageCode.ON_ORDERDETAIL_UPDATE, packet);
			MessageHandlerStore.sendMessage(NewOrderActivity.class, BaseConfig.MessageCode.ON_DELETE_NEWORDER);
			MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_CHECK_LOCATION);
			break;
		case 1001:
			MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_STATE_VOICE);
			break;
		case 1002:
			MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_STATE_VOICE);
			break;
		case 1003:
			MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_STATE_VOICE);
			break;
		// Any other code is dropped without a log line.
		default:
			break;
		}
	}


	@Override
	public void sessionIdle(IoSession session, IdleStatus status)
			throws Exception {
		// An idle session is only logged here and stays open.
		super.sessionIdle(session, status);
		KumaLog.kuma("NewClientHandler--sessionIdle");
	}
}
