package com.zalnera.android.ad;

import java.io.Serializable;

/** A page ad's third-party SDK settings: the SDK's name, its ad id and its monitor. */
public class Extended implements Serializable {
	private static final long serialVersionUID = 1L;

	public String SDKname;
	public String SDKadid;
	public String SDKmonitor;
}
