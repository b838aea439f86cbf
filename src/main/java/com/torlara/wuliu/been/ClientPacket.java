package com.torlara.wuliu.been;

import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.Order;

/**
 * One message of the socket (JSON text, see ClientPacketFilter): the command, the token of hello,
 * and the item, order or transport order a push is about.
 */
public class ClientPacket {

    private int command;
    private String token;
    private Item item;
    private Order order;
    private TransactionlOrders tranOrder;

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public TransactionlOrders getTranOrder() {
        return tranOrder;
    }

    public void setTranOrder(TransactionlOrders tranOrder) {
        this.tranOrder = tranOrder;
    }
}
