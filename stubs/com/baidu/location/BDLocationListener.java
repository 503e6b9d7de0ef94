package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: the callback a LocationClient reports each location to.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
