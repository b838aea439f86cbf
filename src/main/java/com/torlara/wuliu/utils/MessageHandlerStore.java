package com.torlara.wuliu.utils;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Message handlers of the live screens, keyed by class name; a message to a screen that is not
 * open is dropped.
 */
public class MessageHandlerStore {
    private static final Map<String, Handler> handlers = new HashMap<>();

    public static synchronized void addHandler(String name, Handler handler) {
        handlers.put(name, handler);
    }

    /** Only while it is still this handler: a newer screen of the class may have taken the name. */
    public static synchronized void removeHandler(String name, Handler handler) {
        if (handlers.get(name) == handler) {
            handlers.remove(name);
        }
    }

    public static void sendMessage(Class<?> clazz, int what) {
        sendMessage(clazz, what, null);
    }

    public static synchronized void sendMessage(Class<?> clazz, int what, Object obj) {
        Handler handler = handlers.get(clazz.getName());
        if (handler != null) {
            Message.obtain(handler, what, obj).sendToTarget();
        }
    }
}
