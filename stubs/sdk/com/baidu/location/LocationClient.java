/*
 * Stand-in for the Baidu location SDK (a device). start() reports, on the main thread, the last
 * position that Android's LocationManager knows (GPS first, then network), or a failed fix
 * (TypeCriteriaException) when it knows none. Baidu's servers name the address of a position; here
 * whoever sets the position gives it in the fix's extras "province", "city" and "district".
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        int type = BDLocation.TypeGpsLocation;
        if (fix == null) {
            fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            type = BDLocation.TypeNetWorkLocation;
        }
        if (fix == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, null, null, null);
        }
        Bundle address = fix.getExtras() != null ? fix.getExtras() : new Bundle();
        return new BDLocation(type, fix.getLatitude(), fix.getLongitude(), address.getString("province"),
                address.getString("city"), address.getString("district"));
    }
}
