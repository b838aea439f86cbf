// Stand-in for the Baidu search SDK's GeoCoder: hands the lookup on to android.location.Geocoder
// on a worker thread and reports the result on the main thread.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.io.IOException;
import java.util.List;

public class GeoCoder {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile OnGetGeoCoderResultListener listener;
    private volatile boolean destroyed;

    private GeoCoder(Context context) {
        this.context = context;
    }

    public static GeoCoder newInstance() {
        Context context = SDKInitializer.getContext();
        if (context == null)
            throw new IllegalStateException("SDKInitializer.initialize was not called");
        return new GeoCoder(context);
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Starts the lookup; the listener set at this moment gets the result. */
    public boolean geocode(GeoCodeOption option) {
        final OnGetGeoCoderResultListener target = listener;
        if (destroyed || target == null)
            return false;
        String city = option.city == null ? "" : option.city;
        String address = option.address == null ? "" : option.address;
        final String query = address.startsWith(city) ? address : city + address;
        new Thread("GeoCoder") {
            @Override
            public void run() {
                lookup(query, target);
            }
        }.start();
        return true;
    }

    /**
     * The lookup goes to the platform Geocoder, so matches depend on the device's geocoding
     * backend. The point is reported in the platform's WGS84 coordinates, not in the BD09
     * coordinates the Baidu search SDK returns by default.
     */
    private void lookup(String query, final OnGetGeoCoderResultListener target) {
        if (query.isEmpty() || !Geocoder.isPresent()) {
            deliver(target, null, ERRORNO.RESULT_NOT_FOUND);
            return;
        }
        Geocoder geocoder = new Geocoder(context);
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(query, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> found) {
                    deliver(target, found, ERRORNO.RESULT_NOT_FOUND);
                }

                @Override
                public void onError(String message) {
                    deliver(target, null, ERRORNO.NETWORK_ERROR);
                }
            });
            return;
        }
        try {
            deliver(target, geocoder.getFromLocationName(query, 1), ERRORNO.RESULT_NOT_FOUND);
        } catch (IOException e) {
            deliver(target, null, ERRORNO.NETWORK_ERROR);
        }
    }

    /** Reports the first address found, or the given error when there is none. */
    private void deliver(final OnGetGeoCoderResultListener target, List<Address> found, ERRORNO error) {
        final GeoCodeResult result;
        if (found == null || found.isEmpty()) {
            result = new GeoCodeResult(error, null);
        } else {
            Address a = found.get(0);
            result = new GeoCodeResult(ERRORNO.NO_ERROR, new LatLng(a.getLatitude(), a.getLongitude()));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed)
                    target.onGetGeoCodeResult(result);
            }
        });
    }

    /** Pending results are dropped and no lookups start after this. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
