/*
 * Starts a Baidu LocationClient with GPS and address lookup switched on. Each fix the listener
 * receives replaces the placeholder text with longitude, latitude and, when present, the address.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 地图: where the phone is now, located once (the map view itself is not shown).
 */
@ContentView(R.layout.activity_map)
public class MapActivity extends BaseActivity {
    @ViewInject(R.id.tv_location)
    private TextView tv_location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("地图", true);
        tv_location.setText("定位中...");
        LocationClient client = new LocationClient(this);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The address line is added only when getAddrStr is non-null, so a fix without an
                // address shows just the two coordinates.
                tv_location.setText("经度：" + location.getLongitude() + "\n纬度：" + location.getLatitude()
                        + (location.getAddrStr() == null ? "" : "\n" + location.getAddrStr()));
            }

            // Required by the listener interface; hotspot messages are ignored.
            @Override
            public void onConnectHotSpotMessage(String s, int i) {
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        // The options are set before start, so the client already runs with GPS and address lookup
        // on when it begins locating.
        client.setLocOption(option);
        client.start();
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, MapActivity.class));
    }
}
