package com.torlara.wuliu.utils;

import android.util.Log;

/**
 * Log tags of the app: kuma for the app, mq for the message queue.
 */
public class KumaLog {
    public static void kuma(String msg) {
        Log.d("kuma", String.valueOf(msg));
    }

    public static void mq(String msg) {
        Log.d("mq", String.valueOf(msg));
    }
}
