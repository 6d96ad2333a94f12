package com.zalnera.android.util.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Shows the pictures of the image server in a size it keeps: the size mark ("_115") goes before
 * the file's extension, and universal-image-loader fetches and caches the picture.
 */
public class ImageLoader {

	private static ImageLoader instance;

	private ImageLoader() {
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void displayImage(String url, ImageView view, String sizeMark) {
		if (view == null || TextUtils.isEmpty(url)) {
			return;
		}
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (loader.isInited()) {
			loader.displayImage(sizedUrl(url, sizeMark), view);
		}
	}

	/** "http://h/p/a.jpg" with "_115" gives "http://h/p/a_115.jpg"; without an extension the mark goes last. */
	static String sizedUrl(String url, String sizeMark) {
		if (TextUtils.isEmpty(sizeMark)) {
			return url;
		}
		int query = url.indexOf('?');
		String path = query >= 0 ? url.substring(0, query) : url;
		String rest = query >= 0 ? url.substring(query) : "";
		int dot = path.lastIndexOf('.');
		int slash = path.lastIndexOf('/');
		if (dot > slash) {
			return path.substring(0, dot) + sizeMark + path.substring(dot) + rest;
		}
		return path + sizeMark + rest;
	}
}
