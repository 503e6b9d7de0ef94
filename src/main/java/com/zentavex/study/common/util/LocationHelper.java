/*
 * Runs two independent Baidu requests. initLocation starts a location client that reports to its
 * listener until stopLocation is called. initGeoCoder sends one reverse-geocode query, and its
 * result goes to that listener until stopGeoCoder destroys the coder. Each init replaces the field
 * it sets, and each stop acts only on the latest instance.
 */
package com.zentavex.study.common.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/**
 * Locates the device with the Baidu location client (with the address) and looks up the places
 * near a position with the Baidu geocoder.
 */
public class LocationHelper {

    private final Context context;
    private LocationClient locationClient;
    private GeoCoder geoCoder;

    public LocationHelper(Context context) {
        this.context = context;
    }

    public void initLocation(BDLocationListener listener) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll selects Baidu's own latitude and longitude coordinate system for the reports.
        option.setCoorType("bd09ll");
        // Without this, reports carry no province, city or address text.
        option.setIsNeedAddress(true);
        locationClient = new LocationClient(context.getApplicationContext());
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(listener);
        locationClient.start();
    }

    /**
     * Does nothing if initLocation was never called.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * Takes longitude before latitude, but LatLng takes latitude first, so the values are swapped
     * when passed on; for example (116.4, 39.9) queries LatLng(39.9, 116.4).
     */
    public void initGeoCoder(OnGetGeoCoderResultListener listener, double longitude, double latitude) {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(listener);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
    }

    /**
     * Does nothing if initGeoCoder was never called.
     */
    public void stopGeoCoder() {
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }
}
