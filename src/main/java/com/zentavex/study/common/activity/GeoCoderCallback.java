/*
 * Receives Baidu geocoder results for the address screen. Forward results are ignored. A reverse
 * result stores its nearby points of interest on the screen and shows them through the screen's
 * list adapter.
 */
package com.zentavex.study.common.activity;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/** Lists the places near the location. */
public class GeoCoderCallback implements OnGetGeoCoderResultListener {
    private final AddressActivity act;

    public GeoCoderCallback(AddressActivity act) {
        this.act = act;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        act.poiList = result.getPoiList();
        act.adapter.setDataList(act.poiList);
    }
}
