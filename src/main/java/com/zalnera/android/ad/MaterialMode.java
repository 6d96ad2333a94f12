package com.zalnera.android.ad;

/** What an ad material is. */
public class MaterialMode {
	public static final int IMAGE = 0;
	public static final int HTML = 1;
	public static final int VIDEO = 2;
	public static final int MRAID = 3;
}
