package com.torlara.wuliu.connect;

import com.torlara.wuliu.been.ClientPacket;
import com.torlara.wuliu.utils.GsonUtils;

import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.DefaultWriteRequest;
import org.apache.mina.core.write.WriteRequest;

/**
 * Sits after the text-line codec: each received line is the JSON of a ClientPacket, and each
 * ClientPacket written goes out as its JSON line.
 */
public class ClientPacketFilter extends IoFilterAdapter {

    @Override
    public void messageReceived(NextFilter nextFilter, IoSession session, Object message) throws Exception {
        if (message instanceof String) {
            message = GsonUtils.fromJson((String) message, ClientPacket.class);
        }
        nextFilter.messageReceived(session, message);
    }

    @Override
    public void filterWrite(NextFilter nextFilter, IoSession session, WriteRequest writeRequest) throws Exception {
        if (writeRequest.getMessage() instanceof ClientPacket) {
            writeRequest = new DefaultWriteRequest(GsonUtils.toJson(writeRequest.getMessage()), writeRequest.getFuture(), writeRequest.getDestination());
        }
        nextFilter.filterWrite(session, writeRequest);
    }
}
