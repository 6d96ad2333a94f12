package com.zalnera.androidpad.ui.share;

/**
 * Links to the app's pages of a video, for shared posts.
 */
public class ShareUtils {

	static final String SHARE_HOST = "http://v.pptv.example";

	public static String getShareUrl(long channelId) {
		return getShareUrl(String.valueOf(channelId));
	}

	public static String getShareUrl(String channelId) {
		return SHARE_HOST + "/show/" + channelId + ".html";
	}
}
