package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK: a device reporting the location in the system property
 * "zentavex.location", "latitude,longitude,city,address[,province,district,street,streetNumber]";
 * unset or unreadable, a failed location. Reports go to the listeners on the main looper after
 * start() or requestLocation(), and every scan span (1000 ms or more) while started.
 */
public class LocationClient {

    private static final String LOCATION_PROPERTY = "zentavex.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            report();
        }
    };

    /**
     * The context is ignored here, while the SDK's own client needs it to reach its location
     * service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /** 0: a report is on its way; 1: not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.removeCallbacks(report);
        handler.post(report);
        return 0;
    }

    private void report() {
        if (!started) {
            return;
        }
        BDLocation location = readSetting(System.getProperty(LOCATION_PROPERTY), option.isNeedAddress);
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
        if (started && option.scanSpan >= 1000) {
            handler.postDelayed(report, option.scanSpan);
        }
    }

    private static BDLocation readSetting(String setting, boolean withAddress) {
        String[] parts = setting == null ? new String[0] : setting.split(",", -1);
        if (parts.length < 4) {
            return new BDLocation(BDLocation.TypeCriteriaException);
        }
        BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation);
        try {
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            return new BDLocation(BDLocation.TypeCriteriaException);
        }
        if (withAddress) {
            location.city = parts[2].trim();
            location.addrStr = parts[3].trim();
            location.province = part(parts, 4);
            location.district = part(parts, 5);
            location.street = part(parts, 6);
            location.streetNumber = part(parts, 7);
        }
        return location;
    }

    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index].trim() : "";
    }
}
