/*
 * Keeps one process-wide LocationClient for callers that supply their own listener. startLocation
 * replaces any running client with a fresh one configured from LocationConfig, with address lookup
 * on. The stop methods end it.
 */
package com.zentavex.assistant.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tools.util.LogUtil;

public class LocationManager {
	
	private Context mContext;
	
	private LocationClient mLocationClient;
	
	private static LocationManager instance;
	
	private LocationManager(Context context){
		this.mContext=context;
	}
	
	/**
	 * The first context passed is kept for good; contexts given in later calls are ignored.
	 */
	public static LocationManager getInstance(Context context){
		if (instance==null) {
			instance=new LocationManager(context);
		}
		return instance;
	}
	
	/**
	 * Each call stops the previous client, builds a new one with the shared options and starts it.
	 */
	public void startLocation(BDLocationListener bdLocationListener){
		stopLocation();
		mLocationClient = new LocationClient(mContext);
		 
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationConfig.LOCATION_MODE);
		option.setCoorType(LocationConfig.COOR_TYPE);
		option.setScanSpan(LocationConfig.SCAN_SPAN);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(bdLocationListener);
		mLocationClient.start();
		LogUtil.d("开始定位");
	}
	
	public void stopLocation(){
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}
	
	/**
	 * Unlike stopLocation(), this also clears the client reference, so later stop calls do nothing
	 * until startLocation runs again.
	 */
	public void stopLocation(BDLocationListener bdLocationListener){
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		mLocationClient=null;
	}

}
