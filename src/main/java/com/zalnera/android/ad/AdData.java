package com.zalnera.android.ad;

import java.io.Serializable;
import java.util.ArrayList;

/** A pad ad slot's ad: its pictures, how long it shows, its monitors and its report settings. */
public class AdData implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The third-party monitor addresses of the picture and of the text. */
	public static class Monitor implements Serializable {
		private static final long serialVersionUID = 1L;
		public String imageMonitor;
		public String textMonitor;
	}

	/** How the ad's play reports are sent. */
	public static class DacInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String type;
	}

	private final ArrayList<AdItem> items = new ArrayList<AdItem>();
	private final ArrayList<Monitor> monitors = new ArrayList<Monitor>();
	private String duration;
	private String trackingInfo;
	private DacInfo dacInfo = new DacInfo();

	public ArrayList<AdItem> getItems() {
		return items;
	}

	public ArrayList<Monitor> getMonitors() {
		return monitors;
	}

	/** How long it shows, in seconds as text. */
	public String getDuration() {
		return duration;
	}

	/** The ad server's stat address of the ad. */
	public String getTrackingInfo() {
		return trackingInfo;
	}

	public DacInfo getDacInfo() {
		return dacInfo;
	}
}
