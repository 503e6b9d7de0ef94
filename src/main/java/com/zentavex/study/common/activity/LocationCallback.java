/*
 * Stores each location report on the address screen and refreshes its city. Only a report whose
 * city is not null starts the nearby-place lookup, whose results come back through
 * GeoCoderCallback.
 */
package com.zentavex.study.common.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/** Takes the location report: shows its city and, when it has a position, looks up the places near it. */
public class LocationCallback implements BDLocationListener {
    private final AddressActivity act;

    public LocationCallback(AddressActivity act) {
        this.act = act;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        act.location = location;
        act.updateCity();
        if (location.getCity() != null) {
            act.startGeoCoder();
        }
    }
}
