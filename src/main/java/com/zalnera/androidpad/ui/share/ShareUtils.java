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

	/**
	 * The ids a shared page names, from the page's id (the name between "/show/" and ".html"):
	 * getShareUrl writes one id, the video's, so the channel id is 0. The id must be a number, or
	 * parseInt throws.
	 */
	public static ShareInfo parseShareInfo(String shareId) {
		return new ShareInfo(Integer.parseInt(shareId.trim()), 0);
	}
}
