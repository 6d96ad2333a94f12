package com.zalnera.androidpad.config;

/**
 * The channel type codes of the live screen, the app its radio channels need, and which
 * categories open a detail page before playing.
 */
public class ScreenUtils {

	public static final String CHANNEL_TYPE_LIVE = "live";

	public static final String CHANNEL_TYPE_RADIO = "radio";

	/** Where the radio app is downloaded from; the file name gives the download's id. */
	public static final String APP_DOWNLOAD_URL = "http://app.example/radio.apk";

	/** A known category opens the detail page; an unknown one (0 or less) plays at once. */
	public static boolean isDetailMode(int categoryType) {
		return categoryType > 0;
	}
}
