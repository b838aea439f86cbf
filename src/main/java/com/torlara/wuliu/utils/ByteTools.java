package com.torlara.wuliu.utils;

public class ByteTools {

    /**
     * The first 4 bytes as a big-endian int (the length header of a frame).
     */
    public static int bytes2int(byte[] b) {
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }

}
