package com.zalnera.androidphone.ui.share;

/**
 * Addresses of the web pages a share links to.
 */
public final class ShareUrlBuilder {

	private static final String VIDEO_PAGE = "http://m.videosite.example/show/%d.html";

	private ShareUrlBuilder() {
	}

	/** The mobile page of a programme, e.g. 123 gives http://m.videosite.example/show/123.html. */
	public static String buildVideoUrl(int vid) {
		return String.format(VIDEO_PAGE, vid);
	}
}
