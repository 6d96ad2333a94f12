package com.zalnera.android.ad.vast.model;

/** How an ad's material is shown. */
public enum PlayMode {
	NONE, VIDEO, IMAGE, WEB, TIMED
}
