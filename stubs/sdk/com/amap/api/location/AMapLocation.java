// Stand-in for the AMap location SDK's AMapLocation: one position fix.
package com.amap.api.location;

public class AMapLocation {
	private final double latitude;
	private final double longitude;
	private final String city;

	public AMapLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}
}
