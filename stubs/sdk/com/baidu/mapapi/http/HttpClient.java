// Stand-in for the Baidu map SDK's HttpClient: the callback type, and the auth token and phone
// info that go into request URLs. There is no auth service, so there is never a token.
package com.baidu.mapapi.http;

import android.os.Build;

import com.baidu.platform.comjni.util.AppMD5;

public class HttpClient {
    public enum HttpStateError { NETWORK_ERROR, SERVER_ERROR }

    public abstract static class ProtoResultCallback {
        public abstract void onSuccess(String result);

        public abstract void onFailed(HttpStateError error);
    }

    public static String getAuthToken() {
        return null;
    }

    /** Query parameters describing the device, starting with '&'. */
    public static String getPhoneInfo() {
        return "&os=android"
                + "&sv=" + AppMD5.encodeUrlParamsValue(Build.VERSION.RELEASE)
                + "&api=" + Build.VERSION.SDK_INT
                + "&mb=" + AppMD5.encodeUrlParamsValue(Build.MANUFACTURER + " " + Build.MODEL);
    }
}
