/*
 * Builds a client packet with command code 1 and the given token, nothing else set.
 */
package com.torlara.wuliu.utils;

import com.torlara.wuliu.been.ClientPacket;

public class ClientPacketStore {

    public static ClientPacket hello(String token) {
        ClientPacket clientPacket = new ClientPacket();
        clientPacket.setCommand(1);
        clientPacket.setToken(token);
        return clientPacket;
    }

}
