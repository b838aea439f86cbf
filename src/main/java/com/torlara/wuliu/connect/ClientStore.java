/*
 * Builds the protobuf request packets the client sends. Each static method creates a Client.Packet
 * builder, sets one RequestCommand, fills the matching request message from its arguments and
 * returns the built packet. Nothing is shared between calls, and no method here sends anything.
 * Protobuf string setters reject null, so a null String argument throws NullPointerException while
 * the packet is built.
 */
package com.torlara.wuliu.connect;

import com.torlara.wuliu.utils.CommonUtils;
import com.torlara.wuliu.utils.KumaLog;
import com.google.protobuf.ByteString;

import dfyc.logistics.client.Client;

import java.util.List;

public class ClientStore {
    /**
     * The password goes out as the result of CommonUtils.md5, not as given. The hardware hash
     * becomes bytes in the platform default charset, and a null hardwareHash throws at getBytes.
     */
    public static Client.Packet login(String username, String password, String hardwareHash) {
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.Login)
         .setLoginRequest(Client.LoginRequest.newBuilder()
                .setUsername(username)
                .setPassword(CommonUtils.md5(password))
                .setHardwareHash(ByteString.copyFrom(hardwareHash.getBytes()))
                );
        return b.build();
    }

    /**
     * type and count go into the ItemPullRequest unchecked; zero or negative counts pass through
     * as is.
     */
    public static Client.Packet itemPull(Client.ItemType type, int count) {
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.ItemPull)
         .setItemPullRequest(Client.ItemPullRequest.newBuilder()
                .setRequireType(type)
                .setRequireCount(count)
                );
        return b.build();
    }

    /**
     * The detail string is sent as one field, and any structure inside it is left to the caller.
     */
    public static Client.Packet itemPush(Client.ItemType type, String detail) {
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.ItemPush)
                .setItemPushRequest(Client.ItemPushRequest.newBuilder()
                        .setType(type)
                        .setDetail(detail)
                );
        return b.build();
    }

    /**
     * One command serves both cases; true and false differ only in the enabled flag.
     */
    public static Client.Packet notifyEnable(boolean enable) {
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.NotifyEnable)
                .setNotifyEnableRequest(Client.NotifyEnableRequest.newBuilder()
                         .setEnabled(enable)
                );
        return b.build();
    }

    /**
     * Unlike itemPull, the count is fixed at 20 and the caller cannot choose it.
     */
    public static Client.Packet myItems(Client.ItemType itemType) {
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.MyItems)
         .setMyItemsRequest(Client.MyItemsRequest.newBuilder()
                .setItemType(itemType)
                .setItemCount(20)
                );
        return b.build();
    }

    /**
     * Sends the command alone with no request body; pullMapXml and queryOrder are built the same
     * way.
     */
    public static Client.Packet myLastItems() {
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.MyLastItems);
        return b.build();
    }

    /**
     * The item is named by an ItemDetail with only itemId set; its other fields keep their
     * protobuf defaults.
     */
    public static Client.Packet itemFinish(long itemId) {
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.ItemFinish)
                .setItemFinishRequest(Client.ItemFinishRequest.newBuilder()
                        .setItem(Client.ItemDetail.newBuilder().setItemId(itemId))
                );
        return b.build();
    }

    public static Client.Packet itemPullByWords(List<String> words, int count) {
    	// words.toString() runs before any building, so a null list throws NullPointerException
    	// here; addAllWords also rejects null elements.
    	KumaLog.kuma("itemPullByWords--words:"+words.toString());
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.ItemPullByWords)
                .setItemPullByWordsRequest(Client.ItemPullByWordsRequest.newBuilder()
                        .addAllWords(words)
                        .setCount(count));
        return b.build();
    }

    /**
     * Uses the same request message as itemPullByWords, but under the ItemPullByWords2 command and
     * with timeStop set. timeStop is also copied into the packet's append context as reqInt64. For
     * example, timeStop 1000 with count 20 gives a request holding timeStop 1000 and an append
     * context with reqInt64 1000.
     */
    public static Client.Packet itemPullByWords2(List<String> words, long timeStop, int count) {
    	KumaLog.kuma("itemPullByWords2--words:"+words.toString());
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.ItemPullByWords2)
                .setItemPullByWordsRequest(Client.ItemPullByWordsRequest.newBuilder()
                        .addAllWords(words)
                        .setCount(count)
                        .setTimeStop(timeStop)
                )
                .setAppendContext(Client.PacketAppendContext.newBuilder()
                        .setReqInt64(timeStop));
        return b.build();
    }

    /**
     * The earlier position is given as an ItemDetail holding only timeUtc, so the request carries
     * a time rather than an item id.
     */
    public static Client.Packet itemPullNext(Client.ItemType itemType, long lastTimeUtc, int count) {
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.ItemPullNext)
                .setItemPullNextRequest(Client.ItemPullNextRequest.newBuilder()
                        .setRequireType(itemType)
                        .setLastItem(Client.ItemDetail.newBuilder()
                                .setTimeUtc(lastTimeUtc)
                                )
                        .setRequireCount(count)
                );
        return b.build();
    }

    public static Client.Packet pullMapXml() {
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.PullMapXml);
        return b.build();
    }

    /**
     * 获取交易订单列表
     */
    public static Client.Packet queryOrder() {
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.QueryOrder);
        return b.build();
    }

    /**
     * 接单
     */
    public static Client.Packet acceptOrder(int orderId) {
        // acceptOrder, confirmOrder and finishOrder all wrap only the order id in an
        // OptOrderRequest; they differ just in the command and in the packet field the request
        // goes into.
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.AcceptOrder)
         .setAcceptOrderRequest(Client.OptOrderRequest.newBuilder()
                .setOrderId(orderId)
                );
        return b.build();
    }

    /**
     * 确认提货
     */
    public static Client.Packet confirmOrder(int orderId) {
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.ConfirmOrder)
         .setConfirmOrderRequest(Client.OptOrderRequest.newBuilder()
                .setOrderId(orderId)
                );
        return b.build();
    }

    /**
     * 完成
     */
    public static Client.Packet finishOrder(int orderId) {
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.FinishOrder)
         .setFinishOrderRequest(Client.OptOrderRequest.newBuilder()
                .setOrderId(orderId)
                );
        return b.build();
    }

    /**
     * 货主评分
     */
    public static Client.Packet setOrderScore(int orderId, double score) {
        // The score is a double passed on without any range check.
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.SetOrderScore)
         .setSetOrderScoreRequest(Client.SetOrderScoreRequest.newBuilder()
                 .setOrderId(orderId)
                 .setOrderScore(score)
                 );
        return b.build();
    }

    /**
     * 查验交易员
     */
    public static Client.Packet verifyUserByTel(String tel) {
        // Both verify methods share the VerifyUser command. The VerifyType says which field,
        // telnumber or company, is filled, and the other is left unset.
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.VerifyUser)
         .setVerifyUserRequest(Client.VerifyUserRequest.newBuilder()
                 .setType(Client.VerifyType.VerifyTelnumber)
                 .setTelnumber(tel)
                 );
        return b.build();
    }
    public static Client.Packet verifyUserByCompany(String company) {
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.VerifyUser)
                .setVerifyUserRequest(Client.VerifyUserRequest.newBuilder()
                        .setType(Client.VerifyType.VerifyCompanyName)
                        .setCompany(company)
                );
        return b.build();
    }

    /**
     * 创建订单
     */
    public static Client.Packet createOrder(int dstUid, double amount, String sendAddress, String recvAddress, String goodsName, String content, String method) {
        // Every argument is copied into CreateOrderRequest without checks, and dstUid and amount
        // are sent exactly as given.
        Client.Packet.Builder b = Client.Packet.newBuilder();
        b.setRequestCommand(Client.Packet.RequestCommand.CreateOrder)
         .setCreateOrderRequest(Client.CreateOrderRequest.newBuilder()
                .setDstUid(dstUid)
                .setAmount(amount)
                .setSendAddress(sendAddress)
                .setRecvAddress(recvAddress)
                .setGoodsName(goodsName)
                .setContent(content)
                .setPayMethod(method)
                 );
        return b.build();
    }
}
