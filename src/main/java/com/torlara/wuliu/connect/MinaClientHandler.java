/*
 * Receives framed server messages on a MINA client session, checks and unpacks them, and forwards
 * each one to the screens that handle it. messageReceived reads a serialized header that holds a
 * zlib-compressed payload with its raw size and raw CRC. It decompresses the payload, drops it on
 * a size or CRC mismatch, then parses the protobuf packet. The packet's request command picks one
 * or more target classes, and MessageHandlerStore.sendMessage delivers a code, usually with the
 * packet, to each of them. The other session callbacks only log, except sessionIdle, which closes
 * the connection.
 */
package com.torlara.wuliu.connect;

import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.activity.HistoryActivity;
import com.torlara.wuliu.activity.InfoManageActivity;
import com.torlara.wuliu.activity.LoginActivity;
import com.torlara.wuliu.activity.MainActivity;
import com.torlara.wuliu.activity.OrderActivity;
import com.torlara.wuliu.activity.OrderDetailsActivity;
import com.torlara.wuliu.activity.PublishActivity;
import com.torlara.wuliu.activity.PublishOrderActivity;
import com.torlara.wuliu.activity.Verify2Activity;
import com.torlara.wuliu.been.SearchWord;
import com.torlara.wuliu.fragment.CarsSourceFragment;
import com.torlara.wuliu.fragment.GoodsSourceFragment;
import com.torlara.wuliu.fragment.SearchFragment;
import com.torlara.wuliu.utils.KumaLog;
import com.torlara.wuliu.utils.MessageHandlerStore;
import com.torlara.wuliu.utils.ZLibUtils;

import dfyc.logistics.Header;
import dfyc.logistics.client.Client;

import java.util.zip.CRC32;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class MinaClientHandler extends IoHandlerAdapter {

	//连接打开时被调用
	@Override
	public void sessionOpened(IoSession session) throws Exception {
		super.sessionOpened(session);
		KumaLog.kuma("MinaClientHandler--sessionOpened");
	}

	//再收到消息时被调用
	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		super.messageReceived(session, message);
		KumaLog.kuma("MinaClientHandler--messageReceived");
		
		
		// The message must already be a byte array; any other object type makes this cast throw
		// before any check runs.
		Header.data_header header = Header.data_header.parseFrom((byte[])message);
		// Decompression comes first so that the length and CRC checks below run on the
		// uncompressed bytes, which are what the header's raw size and raw CRC fields are compared
		// against.
		byte[] data = ZLibUtils.decompress(header.getZlibData().toByteArray());
		// A size mismatch drops the message after one log line; nothing is sent back and no screen
		// is notified.
		if(data.length != header.getRawSize()){
			KumaLog.kuma("verifyerror--length!");
			return;
		}

		CRC32 crc32 = new CRC32();
		crc32.update(data);
		// getValue returns the unsigned 32-bit checksum in a long, and the cast keeps its low 32
		// bits so it can be compared with the signed int field; for example, a checksum of
		// 4294967295 becomes -1.
		if((int)crc32.getValue() != header.getRawCrc()){
			KumaLog.kuma("verifyerror--crc!");
			return;
		}
		
		// Parsing happens only after both checks pass, so a payload that fails either check never
		// reaches any screen.
		final Client.Packet packet = Client.Packet.parseFrom(data);

		
		// Each branch below maps one command to its receivers; commands that are not listed fall
		// through and are ignored without a log line.
		Client.Packet.RequestCommand command = packet.getRequestCommand();
		KumaLog.kuma("MinaClientHandler--RequestCommand="+packet.getRequestCommand().name());
		if(command == Client.Packet.RequestCommand.Login){
			// A login result goes to both the login screen and the main screen, each with the same
			// packet.
			MessageHandlerStore.sendMessage(LoginActivity.class, BaseConfig.Request.Login, packet);
			MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.Request.Login, packet);
		}else if(command == Client.Packet.RequestCommand.ItemPull){
			KumaLog.kuma("MinaClientHandler--ItemPull");
			// The item type inside the pull response decides between the goods and cars lists; any
			// other type is only logged and reaches no screen.
			Client.ItemType type = packet.getItemPullResponse().getRequireType();
			if(type == Client.ItemType.Goods){//货源
				KumaLog.kuma("MinaClientHandler--Client.ItemType.Goods");
				MessageHandlerStore.sendMessage(GoodsSourceFragment.class, BaseConfig.Request.ItemPull, packet);
			}else if(type == Client.ItemType.Cars){//车源
				KumaLog.kuma("MinaClientHandler--Client.ItemType.Cars");
				MessageHandlerStore.sendMessage(CarsSourceFragment.class, BaseConfig.Request.ItemPull, packet);
			}else{
				KumaLog.kuma("MinaClientHandler--Client.ItemType:"+type.name());
			}
		}else if(command == Client.Packet.RequestCommand.ItemCreated){
			KumaLog.kuma("MinaClientHandler--ItemCreated");
			// An item whose type is neither Goods nor Cars reaches neither list, but it is still
			// matched against the search words below.
			if(packet.getItemCreatedResponse().getType() == Client.ItemType.Goods){
				KumaLog.kuma("Goods");
				MessageHandlerStore.sendMessage(GoodsSourceFragment.class, BaseConfig.Request.ItemCreated, packet);
			}else if(packet.getItemCreatedResponse().getType() == Client.ItemType.Cars){
				KumaLog.kuma("Cars");
				MessageHandlerStore.sendMessage(CarsSourceFragment.class, BaseConfig.Request.ItemCreated, packet);
			}
			//内容包含任一搜索关键字时通知搜索页
			if(SearchWord.getInstance().words != null && SearchWord.getInstance().words.size() > 0){
				// The break after the first match means the search page gets at most one message
				// per packet. For example, if words [a, b] both occur in the detail, only one
				// message is sent.
				for (String word : SearchWord.getInstance().words) {
					if(packet.getItemCreatedResponse().getDetail().contains(word)){
						MessageHandlerStore.sendMessage(SearchFragment.class, BaseConfig.Request.ItemCreated, packet);
						break;
					}
				}
			}
		}else if(command == Client.Packet.RequestCommand.ItemPush){
			//发布
			KumaLog.kuma("MinaClientHandler--ItemPush");
			MessageHandlerStore.sendMessage(PublishActivity.class, BaseConfig.Request.ItemPush, packet);
		}else if(command == Client.Packet.RequestCommand.MyItems){
			//发送“历史成交”消息
			KumaLog.kuma("MinaClientHandler--MyItems");
			MessageHandlerStore.sendMessage(HistoryActivity.class, BaseConfig.Request.MyItems, packet);
		}else if(command == Client.Packet.RequestCommand.MyLastItems){
			//信息中心：我发布的消息
			KumaLog.kuma("MinaClientHandler--MyLastItems");
			// The same packet goes to the info management screen and the publish screen under the
			// same code.
			MessageHandlerStore.sendMessage(InfoManageActivity.class, BaseConfig.Request.MyLastItems, packet);
			MessageHandlerStore.sendMessage(PublishActivity.class, BaseConfig.Request.MyLastItems, packet);
		}else if(command == Client.Packet.RequestCommand.ItemFinish){
			//消息交易成功
			KumaLog.kuma("MinaClientHandler--ItemFinish");
			MessageHandlerStore.sendMessage(InfoManageActivity.class, BaseConfig.Request.ItemFinish, packet);
		}else if(command == Client.Packet.RequestCommand.ItemPullByWords){
			//关键字搜索
			KumaLog.kuma("MinaClientHandler--ItemPullByWords");
			MessageHandlerStore.sendMessage(SearchFragment.class, BaseConfig.Request.ItemPullByWords, packet);
		}else if(command == Client.Packet.RequestCommand.ItemPullByWords2){
			//关键字搜索2
			KumaLog.kuma("MinaClientHandler--ItemPullByWords2");
			MessageHandlerStore.sendMessage(SearchFragment.class, BaseConfig.Request.ItemPullByWords2, packet);
		}else if(command == Client.Packet.RequestCommand.ItemDeleted){
			//删除消息的通知
			KumaLog.kuma("TestSearch--MinaClientHandler--ItemDeleted");
			// A deletion fans out to every screen that may list the item: both source lists, the
			// search page and the info management screen.
			MessageHandlerStore.sendMessage(GoodsSourceFragment.class, BaseConfig.Request.ItemDeleted, packet);
			MessageHandlerStore.sendMessage(CarsSourceFragment.class, BaseConfig.Request.ItemDeleted, packet);
			MessageHandlerStore.sendMessage(SearchFragment.class, BaseConfig.Request.ItemDeleted, packet);
			MessageHandlerStore.sendMessage(InfoManageActivity.class, BaseConfig.Request.ItemDeleted, packet);
		}else if(command == Client.Packet.RequestCommand.ItemPullNext){
			//下一页
			KumaLog.kuma("MinaClientHandler--ItemPullNext");
			Client.ItemType type = packet.getItemPullNextResponse().getRequireType();
			if(type == Client.ItemType.Goods){//货源
				KumaLog.kuma("MinaClientHandler--Client.ItemType.Goods");
				// An empty next page sends ItemPullNext_None with no packet, so the fragment gets
				// only the code and has no item list to read.
				if(packet.getItemPullNextResponse().getItemsList().size() == 0){
					MessageHandlerStore.sendMessage(GoodsSourceFragment.class, BaseConfig.Request.ItemPullNext_None);
				}else{
					MessageHandlerStore.sendMessage(GoodsSourceFragment.class, BaseConfig.Request.ItemPullNext, packet);
				}
			}else if(type == Client.ItemType.Cars){//车源
				KumaLog.kuma("MinaClientHandler--Client.ItemType.Cars");
				if(packet.getItemPullNextResponse().getItemsList().size() == 0){
					MessageHandlerStore.sendMessage(CarsSourceFragment.class, BaseConfig.Request.ItemPullNext_None);					
				}else{
					MessageHandlerStore.sendMessage(CarsSourceFragment.class, BaseConfig.Request.ItemPullNext, packet);
				}
			}else{
				KumaLog.kuma("MinaClientHandler--Client.ItemType:"+type.name());
			}
		}else if(command == Client.Packet.RequestCommand.PullMapXml){//获取xml地图文件
			KumaLog.kuma("MinaClientHandler--PullMapXml");
			MessageHandlerStore.sendMessage(SearchFragment.class, BaseConfig.Request.PullMapXml, packet);
		}else if(command == Client.Packet.RequestCommand.QueryOrder){
			/*
			 * 查询订单消息
			 */
			KumaLog.kuma("MinaClientHandler--QueryOrder");
			MessageHandlerStore.sendMessage(OrderActivity.class, BaseConfig.Request.QueryOrder, packet);
		}else if(command == Client.Packet.RequestCommand.AcceptOrder){
			/*
			 * 接受订单消息
			 */
			KumaLog.kuma("MinaClientHandler--AcceptOrder");
			MessageHandlerStore.sendMessage(OrderDetailsActivity.class, BaseConfig.Request.AcceptOrder, packet);
		}else if(command == Client.Packet.RequestCommand.ConfirmOrder){
			/*
			 * 确认接受订单消息
			 */
			KumaLog.kuma("MinaClientHandler--ConfirmOrder");
			MessageHandlerStore.sendMessage(OrderDetailsActivity.class, BaseConfig.Request.ConfirmOrder, packet);
		}else if(command == Client.Packet.RequestCommand.FinishOrder){
			/*
			 * 完成订单消息
			 */
			KumaLog.kuma("MinaClientHandler--FinishOrder");
			MessageHandlerStore.sendMessage(OrderDetailsActivity.class, BaseConfig.Request.FinishOrder, packet);
		}else if(command == Client.Packet.RequestCommand.OrderCreated){
			/*
			 * 订单创建
			 */
			KumaLog.kuma("MinaClientHandler--OrderCreated");
			// The main screen gets only the code, while the order list also gets the packet.
			MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.Request.ON_ORDER_CREATED);
			MessageHandlerStore.sendMessage(OrderActivity.class, BaseConfig.Request.ON_ORDER_CREATED, packet);
		}else if(command == Client.Packet.RequestCommand.OrderChanged){
			/*
			 * 订单更新
			 */
			KumaLog.kuma("MinaClientHandler--OrderChanged");
			// This uses the same split as order creation, and the detail screen also receives the
			// packet.
			MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.Request.ON_ORDER_CHANGED);
			MessageHandlerStore.sendMessage(OrderActivity.class, BaseConfig.Request.ON_ORDER_CHANGED, packet);
			MessageHandlerStore.sendMessage(OrderDetailsActivity.class, BaseConfig.Request.ON_ORDER_CHANGED, packet);
		}else if(command == Client.Packet.RequestCommand.SetOrderScore){
			/*
			 * 对单个订单的评价、评分
			 */
			KumaLog.kuma("MinaClientHandler--SetOrderScore");
			MessageHandlerStore.sendMessage(OrderDetailsActivity.class, BaseConfig.Request.SetOrderScore, packet);
		}else if(command == Client.Packet.RequestCommand.OrderScoreUpdated){
			KumaLog.kuma("MinaClientHandler--OrderScoreUpdated");
			// The detail screen and the order list both receive the same packet under the same
			// code.
			MessageHandlerStore.sendMessage(OrderDetailsActivity.class, BaseConfig.Request.OrderScoreUpdated, packet);
			MessageHandlerStore.sendMessage(OrderActivity.class, BaseConfig.Request.OrderScoreUpdated, packet);
		}else if(command == Client.Packet.RequestCommand.VerifyUser){
			/*
			 * 用户身份的验证
			 */
			KumaLog.kuma("MinaClientHandler--VerifyUser");
			MessageHandlerStore.sendMessage(Verify2Activity.class, BaseConfig.Request.VerifyUser, packet);
		}else if(command == Client.Packet.RequestCommand.CreateOrder){
			/*
			 * 创建订单
			 */
			KumaLog.kuma("MinaClientHandler--CreateOrder");
			MessageHandlerStore.sendMessage(PublishOrderActivity.class, BaseConfig.Request.CreateOrder, packet);
		}
		
	}

	//断开连接时被调用
	@Override
	public void sessionClosed(IoSession session) throws Exception {
		super.sessionClosed(session);
		KumaLog.kuma("MinaClientHandler--sessionClosed");
	}

	//连接创建时被调用
	@Override
	public void sessionCreated(IoSession session) throws Exception {
		super.sessionCreated(session);
		KumaLog.kuma("MinaClientHandler--sessionCreated");
	}

	//连接进入空闲状态时被调用
	@Override
	public void sessionIdle(IoSession session, IdleStatus status)
			throws Exception {
		super.sessionIdle(session, status);
		KumaLog.kuma("MinaClientHandler--sessionIdle");
		// close(true) closes at once without waiting for queued writes, so an idle period ends the
		// connection. The null check skips the call when no session is given.
		if(session != null){
			session.close(true);
		}
	}

	//消息发送时被调用
	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		super.messageSent(session, message);
		KumaLog.kuma("MinaClientHandler--messageSent");
	}

	//异常的处理
	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		super.exceptionCaught(session, cause);
		// The exception is only logged here; this method does not close the session.
		KumaLog.kuma("MinaClientHandler--exceptionCaught"+cause);
	}

	@Override
	public void inputClosed(IoSession session) throws Exception {
		super.inputClosed(session);
		KumaLog.kuma("MinaClientHandler--inputClosed");
	}

}
