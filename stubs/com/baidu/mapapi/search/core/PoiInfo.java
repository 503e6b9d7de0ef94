package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map search SDK: a point of interest (name, address, position).
 */
public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
