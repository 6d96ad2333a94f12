package com.zalnera.android.ad;

/** A page ad's third-party SDK settings: the SDK's name, its ad id and its monitor. */
public class Extended {
	public String SDKname;
	public String SDKadid;
	public String SDKmonitor;
}
