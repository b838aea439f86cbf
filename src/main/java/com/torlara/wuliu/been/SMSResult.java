/*
 * Three public result fields; data is an untyped Object the reader must cast.
 */
package com.torlara.wuliu.been;

public class SMSResult {
    public int event;
    public Object data;
    public int result;
}
