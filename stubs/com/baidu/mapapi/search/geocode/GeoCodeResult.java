package com.baidu.mapapi.search.geocode;

/** Stand-in for the Baidu map SDK's geocoder: the answer to an address lookup (never sent). */
public class GeoCodeResult {
}
