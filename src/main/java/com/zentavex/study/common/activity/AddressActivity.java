/*
 * Lets the user pick an address: on creation it starts location through LocationHelper with a
 * callback, shows the located city, and lists nearby points of interest through AddressAdapter.
 * The location field and poiList are read here but assigned outside these methods, so updateCity,
 * startGeoCoder, the city click and item clicks all need a location fix first. Each choice ends
 * the activity with RESULT_OK, carrying a MyLocation under LOCATION_EXTRA, or carrying no extra
 * when the user picks the no-location entry.
 */
package com.zentavex.study.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.common.util.LocationHelper;
import com.zentavex.study.model.MyLocation;
import com.tools.util.UIUtil;

import java.util.List;

public class AddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;
	private TextView cityView;
	AddressAdapter adapter;
	private TextView noLocationView;
	private LocationHelper locationHelper;
	BDLocation location;
	List<PoiInfo> poiList;

	/**
	 * Key under which the chosen MyLocation is returned to the caller.
	 */
	public static final String LOCATION_EXTRA = "location";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_activity);
		initTitleBar(R.string.address);
		initViews();
		initLocation();
	}

	private void initViews() {
		noLocationView = (TextView) UIUtil.find(this, R.id.addr_no_location);
		cityView = (TextView) UIUtil.find(this, R.id.addr_city);
		listView = (ListView) UIUtil.find(this, R.id.addr_listview);
		adapter = new AddressAdapter();
		listView.setAdapter(adapter);

		noLocationView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	private void initLocation() {
		locationHelper = new LocationHelper(this);
		locationHelper.initLocation(new LocationCallback(this));
	}

	protected void updateCity() {
		cityView.setText(location.getCity());
	}

	/**
	 * Reverse-geocodes the current fix; the helper takes longitude before latitude, so keep this
	 * argument order.
	 */
	protected void startGeoCoder() {
		locationHelper.initGeoCoder(new GeoCoderCallback(this), location.getLongitude(), location.getLatitude());
	}

	/**
	 * Renders each PoiInfo as its name over its address, reusing the recycled row view when one is
	 * passed in.
	 */
	class AddressAdapter extends BaseListAdapter<PoiInfo> {

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.addr_item, parent, false);
			}
			TextView businessCircleView = (TextView) UIUtil.get(convertView, R.id.business_circle);
			TextView addressView = (TextView) UIUtil.get(convertView, R.id.address);
			ImageView checkedView = (ImageView) UIUtil.get(convertView, R.id.checked);
			PoiInfo poiInfo = dataList.get(position);
			businessCircleView.setText(poiInfo.name);
			addressView.setText(poiInfo.address);
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.addr_no_location:
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.addr_city:
			intent.putExtra(LOCATION_EXTRA, new MyLocation(location));
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra(LOCATION_EXTRA, toMyLocation(poiList.get(position)));
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Takes coordinates, street address and name from the chosen point, but city and province from
	 * the current device fix.
	 */
	private MyLocation toMyLocation(PoiInfo poiInfo) {
		MyLocation myLocation = new MyLocation();
		myLocation.setLatitude(poiInfo.location.latitude);
		myLocation.setLongitude(poiInfo.location.longitude);
		myLocation.setDetailed_address(poiInfo.address);
		myLocation.setCity(location.getCity());
		myLocation.setProvince(location.getProvince());
		myLocation.setBusinessCircle(poiInfo.name);
		return myLocation;
	}

	@Override
	protected void onDestroy() {
		// Stops location updates and the geocoder before the activity is torn down.
		locationHelper.stopLocation();
		locationHelper.stopGeoCoder();
		super.onDestroy();
	}

}
