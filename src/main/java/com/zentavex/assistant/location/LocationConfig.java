/*
 * Holds the location options both location managers apply: high-accuracy mode, gcj02 coordinates
 * and a 2000 ms scan span.
 */
package com.zentavex.assistant.location;

import com.baidu.location.LocationClientOption;

public class LocationConfig {
	
	public static final LocationClientOption.LocationMode LOCATION_MODE = LocationClientOption.LocationMode.Hight_Accuracy;
	
    public static final String COOR_TYPE = "gcj02";
	
	public static final int SCAN_SPAN=2000;
	
}
