package com.zalnera.android.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Locale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.vast.model.VastAdInfo;

/**
 * Helpers of the ad code: what kind of material a URL or MIME type is, the cache names of
 * downloaded materials, the ad log files, and when the last ad was watched.
 */
public class AdUtils {

	private static final String PREF_NAME = "ad_utils";
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	private static String path(String url) {
		if (url == null) return "";
		String p = url.trim().toLowerCase(Locale.US);
		int q = p.indexOf('?');
		if (q >= 0) p = p.substring(0, q);
		int h = p.indexOf('#');
		if (h >= 0) p = p.substring(0, h);
		return p;
	}

	private static boolean isHttp(String url) {
		String p = path(url);
		return p.startsWith("http://") || p.startsWith("https://");
	}

	public static boolean isValidImgUrl(String url) {
		String p = path(url);
		return isHttp(url) && (p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".gif")
				|| p.endsWith(".webp") || p.endsWith(".bmp"));
	}

	public static boolean isValidHtmlUrl(String url) {
		String p = path(url);
		return isHttp(url) && (p.endsWith(".html") || p.endsWith(".htm") || p.endsWith("/"));
	}

	public static boolean isValidMp4File(String url) {
		return isHttp(url) && path(url).endsWith(".mp4");
	}

	/** Whether an ad URL is a video the player can play. */
	public static boolean isPlayableAd(String url) {
		String p = path(url);
		return p.endsWith(".mp4") || p.endsWith(".3gp") || p.endsWith(".m3u8") || p.endsWith(".flv");
	}

	/** Whether a MIME type is a picture. */
	public static boolean isImgAd(String type) {
		return type != null && type.toLowerCase(Locale.US).startsWith("image/");
	}

	/** Whether a MIME type is a video. */
	public static boolean isVideoAd(String type) {
		return type != null && type.toLowerCase(Locale.US).startsWith("video/");
	}

	/** The material's format for the logs: the MIME subtype ("mp4", "jpeg"), else the URL's extension. */
	public static String getVastAdMestrialFormat(String url, String type) {
		if (type != null && type.indexOf('/') > 0) {
			return type.substring(type.indexOf('/') + 1).toLowerCase(Locale.US);
		}
		String ext = FileUtil.getExtension(path(url));
		return ext.length() > 0 ? ext.substring(1) : "";
	}

	/** The cache name of a page ad's material: the URL's MD5 and its extension. */
	public static String getMtrFileCacheName(String url) {
		if (TextUtils.isEmpty(url)) return "";
		return MD5.MD5_32(url) + FileUtil.getExtension(path(url));
	}

	/** The cache name of a VAST ad's media file: the URL's MD5 and the format as extension. */
	public static String getMtrFileCacheNameForVastAd(String url, String type) {
		if (TextUtils.isEmpty(url)) return "";
		String format = getVastAdMestrialFormat(url, type);
		return MD5.MD5_32(url) + (format.length() > 0 ? "." + format : "");
	}

	/**
	 * Whether the VAST ad's media file is already on the device: downloaded whole into the ad
	 * folder under its cache name (a file still coming carries the ".pdd" mark).
	 */
	public static boolean hadLocalAdMaterial(Context context, VastAdInfo info) {
		if (info == null || info.currentMediaFile == null || TextUtils.isEmpty(info.currentMediaFile.getUrl())) {
			return false;
		}
		return hadLocalMaterial(info.currentMediaFile.getUrl(), info.currentMediaFile.getType());
	}

	/** Whether the media file (URL and MIME type) is whole in the VAST ad folder. */
	public static boolean hadLocalMaterial(String url, String type) {
		if (TextUtils.isEmpty(url)) return false;
		return new File(DirectoryManager.VAST_AD_DIR, getMtrFileCacheNameForVastAd(url, type)).isFile();
	}

	/** The picture at a local path, or null when there is none. */
	public static Bitmap getBitmapByLocalPath(Context context, String path) {
		if (TextUtils.isEmpty(path) || !new File(path).isFile()) return null;
		try {
			return BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e) {
			LogUtils.error("ad bitmap too large: " + path);
			return null;
		}
	}

	/** Writes the text (UTF-8) to the file, after what it holds when appending; false when it cannot. */
	public static boolean saveFile(String content, File file, boolean append) {
		if (content == null || file == null) return false;
		Writer w = null;
		try {
			if (file.getParentFile() != null) file.getParentFile().mkdirs();
			w = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
			w.write(content);
			w.close();
			return true;
		} catch (Exception e) {
			LogUtils.error("ad save file: " + e);
			return false;
		} finally {
			if (w != null) {
				try {
					w.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/** The file's text, or null when it cannot be read. */
	public static String getFileContent(File file) {
		return FileUtil.getStringFromFile(file);
	}

	/** Whether a day has gone by since the last IP sync page was loaded. */
	public static boolean isTimeToIPDXSync(Context context) {
		long last = PreferencesUtils.getPreference(context, PREF_NAME, "ipdx_sync_time", 0L);
		return System.currentTimeMillis() - last >= DAY_MS;
	}

	public static void setLastIPDXSyncTime(Context context) {
		PreferencesUtils.setPreferences(context, PREF_NAME, "ipdx_sync_time", System.currentTimeMillis());
	}

	/** Marks now as the end of the last ad watched at the request's position. */
	public static void setLastAdWatchTime(AdRequest request, Context context) {
		if (request == null || context == null) return;
		PreferencesUtils.setPreferences(context, PREF_NAME, "last_ad_" + request.getPosId(), System.currentTimeMillis());
	}

	/** Seconds since the last ad at the request's position ended; -1 when none was watched. */
	public static int getDurationSinceLastAd(AdRequest request, Context context) {
		if (request == null || context == null) return -1;
		long last = PreferencesUtils.getPreference(context, PREF_NAME, "last_ad_" + request.getPosId(), 0L);
		if (last <= 0) return -1;
		return (int) Math.max(0, (System.currentTimeMillis() - last) / 1000);
	}
}
