/*
 * Serializable holder for one ad tracking record: the tracking value, its event name, an SDK
 * monitor value and a media file URL. StatisticsWriteTask stores only nodes passing isValid,
 * StatisticsInfoManager rebuilds them from the log file, and StatisticsSendTask uses the event
 * constants to choose how each one is sent.
 */
package com.zalnera.android.ad.vast.offline;

import android.text.TextUtils;

import java.io.Serializable;

public class StatisticsInfoManager$TrackingNode implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String START = "start";
	public static final String COMPLETE = "complete";
	public static final String CLICK = "click";
	public static final String MID_POINT = "midpoint";
	public static final String FIRST_QUARTILE = "firstQuartile";
	public static final String THIRD_QUARTILE = "thirdQuartile";
	private String event;
	private String tracking;
	private String sdkMonitor;
	private String mediaFileUrl;

	public String getEvent() {
		return event;
	}

	public String getMediaFileUrl() {
		return mediaFileUrl;
	}

	/**
	 * @return the sdkMonitor
	 */
	public String getSdkMonitor() {
		return sdkMonitor;
	}

	public String getTracking() {
		return tracking;
	}

	/**
	 * Only tracking and event are required; sdkMonitor and mediaFileUrl may be empty.
	 */
	public boolean isValid() {
		return !TextUtils.isEmpty(tracking) && !TextUtils.isEmpty(event);
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setMediaFileUrl(String mediaFileUrl) {
		this.mediaFileUrl = mediaFileUrl;
	}

	/**
	 * @param sdkMonitor
	 *            the sdkMonitor to set
	 */
	public void setSdkMonitor(String sdkMonitor) {
		this.sdkMonitor = sdkMonitor;
	}

	public void setTracking(String tracking) {
		this.tracking = tracking;
	}

}
