// Stand-in for the Baidu map SDK's AsyncHttpClient: a plain HTTP GET on a worker thread; the
// callback runs on that thread.
package com.baidu.mapapi.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncHttpClient {

    public void get(final String url, final HttpClient.ProtoResultCallback callback) {
        new Thread("AsyncHttpClient") {
            @Override
            public void run() {
                String body;
                try {
                    body = fetch(url);
                } catch (IOException e) {
                    callback.onFailed(HttpClient.HttpStateError.NETWORK_ERROR);
                    return;
                }
                if (body == null)
                    callback.onFailed(HttpClient.HttpStateError.SERVER_ERROR);
                else
                    callback.onSuccess(body);
            }
        }.start();
    }

    /** The body of a 2xx reply, or null for any other status. */
    private static String fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300)
                return null;
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1;)
                out.write(buf, 0, n);
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
