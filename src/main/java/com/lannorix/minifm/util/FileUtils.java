package com.lannorix.minifm.util;

/**
 * File helpers of the mini player.
 */
public class FileUtils {
	/**
	 * The last path segment of a URL, without query or fragment ("http://h/a/b.jpg?x=1" gives
	 * "b.jpg"); null for a null or empty URL or one that ends in '/'.
	 */
	public static String getFileName(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		String path = url;
		int cut = path.indexOf('?');
		if (cut >= 0) {
			path = path.substring(0, cut);
		}
		cut = path.indexOf('#');
		if (cut >= 0) {
			path = path.substring(0, cut);
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		return name.length() == 0 ? null : name;
	}
}
