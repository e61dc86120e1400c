/*
 * Each helper owns one location client. The constructor registers the helper as its listener,
 * startLocation stores the callback before starting so any fix finds it set, and onLocationChanged
 * forwards each fix.
 */
package com.ellaria.teahouse.common;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位: hands each fix from the location client to the callback until cancelLocation.
 */
public class LocationHelper implements AMapLocationListener {
	private AMapLocationClient client;
	private LocationCallback callback;

	public interface LocationCallback {
		void setLocation(AMapLocation location);
	}

	public LocationHelper(Context context) {
		client = new AMapLocationClient(context);
		client.setLocationListener(this);
	}

	public void startLocation(LocationCallback callback) {
		// A later call replaces the callback, so only the latest one receives fixes.
		this.callback = callback;
		client.startLocation();
	}

	public void cancelLocation() {
		client.stopLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		callback.setLocation(location);
	}
}
