package com.zalnera.android.ad.vast.model;

/** The controls an ad shows over itself, as its creative extension's "ui" says. */
public class AdUi {
	/** Back, sound, skip, detail and full screen buttons. */
	public static final int NORMAL = 0;
	/** No controls at all. */
	public static final int NO_CONTROLS = 1;
}
