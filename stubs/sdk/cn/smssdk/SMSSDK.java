// Stand-in for the MobTech SMSSDK (a sign-in service, not rebuilt): no SMS is sent. Each
// requested code is written to the log (tag "SMSSDK") and can be read with getIssuedCode;
// results go to the registered handlers on the caller's thread.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 1;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = 1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
    private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private static final SecureRandom random = new SecureRandom();

    /** Nothing to set up: there is no SMS service behind this stand-in. */
    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /** Issues a new 4-digit code for the phone, replacing any earlier one. */
    public static void getVerificationCode(String country, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
        send(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phone);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String issued = codes.get(phone);
        if (issued != null && issued.equals(code))
            send(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
        else
            send(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new IllegalArgumentException("wrong verification code for " + phone));
    }

    /** The last code issued for the phone, or null; lets tests play the user reading the SMS. */
    public static String getIssuedCode(String phone) {
        return codes.get(phone);
    }

    private static void send(int event, int result, Object data) {
        for (EventHandler handler : handlers)
            handler.afterEvent(event, result, data);
    }
}
