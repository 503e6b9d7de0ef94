package com.baidu.mapapi.search.geocode;

/** Stand-in for the Baidu map SDK's geocoder: the listener of its answers. */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
