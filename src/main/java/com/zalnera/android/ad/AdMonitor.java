package com.zalnera.android.ad;

import java.io.Serializable;

/** The monitor URLs of a page ad: pinged when it starts, ends and is tapped. */
public class AdMonitor implements Serializable {
	private static final long serialVersionUID = 1L;

	public String start;
	public String end;
	public String click;
}
