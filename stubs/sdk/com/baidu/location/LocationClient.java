// Stand-in for the Baidu location SDK's LocationClient: hands on the platform LocationManager's
// fixes (last known, then updates) to the listeners on the main thread, once per scan span.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private LocationManager manager;
    private Location latest;
    private boolean started;
    private boolean waiting; // a report is due but no fix has come yet

    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            take(location);
            if (waiting) {
                waiting = false;
                report();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (latest == null)
                waiting = true;
            else
                report();
            if (option.scanSpan > 0)
                main.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Must be called on the main thread. */
    public void start() {
        if (started)
            return;
        started = true;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            if (!option.openGps && LocationManager.GPS_PROVIDER.equals(provider))
                continue;
            try {
                take(manager.getLastKnownLocation(provider));
                manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0, fixes,
                        Looper.getMainLooper());
            } catch (SecurityException e) {
                Log.w("LocationClient", "no location permission for " + provider);
            }
        }
        tick.run();
    }

    /** No fixes are reported after this, also none already on their way. */
    public void stop() {
        if (!started)
            return;
        started = false;
        main.removeCallbacks(tick);
        manager.removeUpdates(fixes);
    }

    private void take(Location location) {
        if (location != null && (latest == null || location.getTime() >= latest.getTime()))
            latest = location;
    }

    private void report() {
        final Location fix = latest;
        if (option.scanSpan <= 0)
            manager.removeUpdates(fixes);
        new Thread("LocationClient") {
            @Override
            public void run() {
                // The address comes from the platform Geocoder's first address line, and it is
                // null when no geocoder is present, the lookup fails or nothing is found. The
                // Baidu SDK instead resolves the address through its own location service.
                final BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(),
                        option.needAddress ? addressOf(fix) : null);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started)
                            return;
                        for (BDLocationListener listener : listeners)
                            listener.onReceiveLocation(location);
                    }
                });
            }
        }.start();
    }

    private String addressOf(Location fix) {
        if (!Geocoder.isPresent())
            return null;
        try {
            List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found == null || found.isEmpty())
                return null;
            Address a = found.get(0);
            return a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
