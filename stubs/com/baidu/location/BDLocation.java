package com.baidu.location;

/** Stand-in for the Baidu location SDK's fix (not served): a latitude and longitude. */
public class BDLocation {

	private double latitude;
	private double longitude;

	public BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
