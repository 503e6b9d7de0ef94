/*
 * Finds the device's position once and uploads it. startLocation() runs a LocationClient with its
 * own listener, which on the first fix carrying an address stores latitude, longitude and a
 * comma-joined address, stops the client and starts TASK_PERSON_INFO. That task sends the three
 * values through FriendManager.personInfo in onTaskInBackground, and onTaskComplete only logs the
 * result. startLocation(listener) uses the same options but hands fixes to the caller's listener
 * instead.
 */
package com.zentavex.assistant.location;

import android.content.Context;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zentavex.assistant.manage.FriendManager;
import com.tools.util.LogUtil;
import com.zentavex.assistant.view.ReturnData;

public class MapLocationManage extends BaseMapLocation {

	private LocationClient mLocationClient;
	private String latitude;
	private String longitude;
	private String address;
	
	private static final int TASK_PERSON_INFO=1;
	
	/**
	 * Counts callbacks to the internal listener for the cutoff in onReceiveLocation.
	 */
	private int times;

	public MapLocationManage(Context context) {
		mLocationClient = new LocationClient(context);
	}

	public void startLocation() {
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

	public void startLocation(final BDLocationListener bdLocationListener) {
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

	public void stopLocation() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}

	/**
	 * After this, stopLocation's null check makes it a no-op.
	 */
	public void setNullLocatioClient() {
		mLocationClient = null;
	}

	private BDLocationListener bdLocationListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			
			times++;
			
			LogUtil.d("定位中");
			// A fix whose address string is null or empty is skipped, and the client keeps
			// scanning.
			if (location.getAddrStr() != null
					&& !location.getAddrStr().equals("")) {
				
				latitude=String.valueOf(location.getLatitude());
				
				longitude=String.valueOf(location.getLongitude());
				
				StringBuffer addBuf;

				addBuf = new StringBuffer();

				// Components are joined with commas; for example, province A, city B, district C,
				// street D and number 12 give A,B,C,D,12.
				addBuf.append(location.getProvince()).append(",")
						.append(location.getCity()).append(",")
						.append(location.getDistrict()).append(",")
						.append(location.getStreet()).append(",")
						.append(location.getStreetNumber());

				address=addBuf.toString();
				
				mLocationClient.stop();
				LogUtil.d("纬度：" + latitude);
				LogUtil.d("经度：" + longitude);
				LogUtil.d("详细地址：" + address);
				LogUtil.d("定位结束");
				startTask(TASK_PERSON_INFO);
			}
			// Gives up on the tenth callback; at the 2000 ms scan span that is about 20 seconds of
			// trying.
			if (times==10) {
				mLocationClient.stop();
				LogUtil.d("20秒后定位超时");
			}

		}
	};

	@Override
	public ReturnData<?> onTaskInBackground(int task_id, Bundle param) {
		ReturnData<?> data;
		FriendManager manager=FriendManager.getInstance();
		switch (task_id) {
		case TASK_PERSON_INFO:
			data=manager.personInfo(latitude, longitude,address);
			return data;
		}
		return super.onTaskInBackground(task_id, param);
	}

	@Override
	public int onTaskComplete(int task_id, ReturnData<?> data) {
		
		switch (task_id) {
		case TASK_PERSON_INFO:
			if(data.status==0&&data.getData()!=null){
				// The cast expects personInfo to return an Integer on success. Values 0 and 1 are
				// both logged as a successful upload, and any other value passes silently.
				int res=(Integer)data.getData();
				switch (res) {
				case 0:
				case 1:
					LogUtil.d("上传经纬度成功");
					break;
				}
			}
			break;
		}
		
		return super.onTaskComplete(task_id, data);
	}

}
