package com.zalnera.android.util;

import java.io.File;

import android.os.Environment;

/** The folders on external storage where the app keeps downloads, caches, ads and logs. */
public class DirectoryManager {

	public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zalnera/";

	public static final String DOWNLOAD_DIR = ROOT_DIR + "download/";
	public static final String IMAGE_DIR = ROOT_DIR + ".images/";
	public static final String AD_DIR = ROOT_DIR + ".ad/";
	public static final String VAST_AD_DIR = ROOT_DIR + ".vastad/";
	/** Where an older version kept its VAST ads; only cleared now. */
	public static final String OLD_VAST_AD_DIR = ROOT_DIR + "vastad/";
	public static final String LOG_DIR = ROOT_DIR + ".log/";
	public static final String CHECK_LOG_DIR = LOG_DIR + "check/";
	public static final String PLAYER_TMP_LOG = LOG_DIR + "player_tmp/";
	public static final String PLAYER_CHECK_LOG = LOG_DIR + "player_check.log";
	public static final String REQUEST_CACHE_DIR = ROOT_DIR + ".cache/";
	public static final String OFFLINE_AD_DIR = ROOT_DIR + ".offlinead/";

	private static String dir(String path) {
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		return path;
	}

	public static String getImageDir() {
		return dir(IMAGE_DIR);
	}

	public static String getRequestCache() {
		return dir(REQUEST_CACHE_DIR);
	}

	public static String getAppLogPath() {
		return dir(LOG_DIR);
	}

	public static String getOfflineAdPath() {
		return dir(OFFLINE_AD_DIR);
	}

	/** The file where offline ad statistics wait to be sent. */
	public static String getOfflineAdLogPath() {
		return dir(OFFLINE_AD_DIR) + "statistics.log";
	}
}
