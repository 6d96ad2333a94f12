package com.zalnera.androidpad.utils;

import android.content.Context;

/**
 * Turns the image addresses of the server's lists into ones an image view can load: a
 * scheme-relative address gets "http:", a bare path the image host.
 */
public class ImageUrlBuilder {

	static final String IMAGE_HOST = "http://img.example";

	private final Context context;

	public ImageUrlBuilder(Context context) {
		this.context = context;
	}

	public String build(String url) {
		if (url == null) {
			return null;
		}
		String u = url.trim();
		if (u.length() == 0) {
			return null;
		}
		if (u.startsWith("//")) {
			return "http:" + u;
		}
		if (u.indexOf("://") > 0) {
			return u;
		}
		return IMAGE_HOST + (u.startsWith("/") ? "" : "/") + u;
	}
}
