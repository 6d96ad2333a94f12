package com.zalnera.android.ad.vast;

/** The device's last known place, which the ad requests and logs carry. */
public class AdLocation {

	private static final AdLocation instance = new AdLocation();

	private double latitude;
	private double longitude;
	private float accuracy;
	private String cityCode = "";

	public static AdLocation getinstance() {
		return instance;
	}

	/** Keeps a place that the location service found. */
	public synchronized void setLocation(double latitude, double longitude, float accuracy, String cityCode) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
		this.cityCode = cityCode == null ? "" : cityCode;
	}

	public synchronized double getLatitude() {
		return latitude;
	}

	public synchronized double getLongitude() {
		return longitude;
	}

	public synchronized float getAccuracy() {
		return accuracy;
	}

	public synchronized String getCityCode() {
		return cityCode;
	}
}
