package com.zalnera.android.ad;

/** The monitor URLs of a page ad: pinged when it starts, ends and is tapped. */
public class AdMonitor {
	public String start;
	public String end;
	public String click;
}
