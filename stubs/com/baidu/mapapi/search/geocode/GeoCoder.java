package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's geocoder: a reverse lookup answers, on the main looper, with
 * the places nearby that the device setting "zentavex.location.pois" lists
 * ("name|address;name|address"), placed at the looked-up position; none when it is unset.
 */
public class GeoCoder {

    private static final String POIS_PROPERTY = "zentavex.location.pois";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        final List<PoiInfo> pois = new ArrayList<PoiInfo>();
        String setting = System.getProperty(POIS_PROPERTY, "");
        for (String entry : setting.split(";")) {
            String[] parts = entry.split("\\|", -1);
            if (parts[0].trim().length() > 0) {
                PoiInfo poi = new PoiInfo();
                poi.name = parts[0].trim();
                poi.address = parts.length > 1 ? parts[1].trim() : "";
                poi.location = option.location;
                pois.add(poi);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(pois));
                }
            }
        });
        // Always true here, since nothing is sent over the network; the SDK's geocoder reports
        // whether the request could be sent.
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
