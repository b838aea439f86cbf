/*
 * Splits the accumulated byte stream into length-prefixed frames. A 4-byte header is turned into
 * an int length by ByteTools.bytes2int, and each complete payload of that length is emitted as its
 * own byte array.
 */
package com.torlara.wuliu.connect;

import com.torlara.wuliu.utils.ByteTools;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class ByteArrayDecoder extends CumulativeProtocolDecoder {
    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
    	// A whole header is needed; a header of length 0 is a frame of its own.
    	if(in.remaining() >= 4){
    		// Marks the start of the header so that reset can rewind over it when the payload is
    		// incomplete.
    		in.mark();
    		byte[] messageLen = new byte[4];
        	in.get(messageLen);
        	int length = ByteTools.bytes2int(messageLen);
        	if(length < 0){
        		throw new ProtocolDecoderException("Invalid message length: " + length);
        	}
        	
        	// For example, a header of 10 with only 6 bytes behind it rewinds and returns false,
        	// and the cumulative decoder keeps all the bytes for the next read.
        	if(in.remaining() < length){
        		in.reset();
        		return false;
        	}
        	byte[] dataBuffer = new byte[length];
        	in.get(dataBuffer, 0, length);
        	out.write(dataBuffer);
        	// Returning true makes the cumulative decoder call again for a further frame in the
        	// same buffer.
        	if(in.remaining() > 0){
        		return true;
        	}
    	}
    	return false;
    }
}
