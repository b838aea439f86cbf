// Stand-in for the Baidu cloud search SDK's reply callback of a.java: hands the reply to a.f on
// the main thread. a has no way to be told of a failed request, so failures are only logged.
package com.baidu.platform.comjni.map.cloud;

import android.util.Log;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback {
    private final a owner;

    b(a owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(final String result) {
        if (owner.a()) {
            owner.f(result);
            return;
        }
        owner.g.post(new Runnable() {
            @Override
            public void run() {
                owner.f(result);
            }
        });
    }

    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        Log.w("CloudCenter", "cloud request failed: " + error);
    }
}
