package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.NetworkUtils;

/**
 * Download, storage and multi-screen (DLNA/remote) settings of the phone app, kept in one
 * preferences file. The storage path defaults to the internal download directory; the mobile
 * network rules come from ConfigUtil.
 */
public class DownloadHelper2 {

	private static final String PREFS = "download_helper";

	private static final String KEY_STORAGE_PATH = "storage_path";
	private static final String KEY_DMC_ENABLED = "dmc_enabled";
	private static final String KEY_DLNA_PLAY_MODE = "dlna_play_mode";
	private static final String KEY_DLNA_VOLUME = "dlna_volume";
	private static final String KEY_PUSH_AVAILABLE = "push_available";
	private static final String KEY_REFRESH_INTERVAL = "refresh_interval";
	private static final String KEY_LAST_CONNECT = "last_connect_time";
	private static final String KEY_REMOTE_DEVICE = "has_remote_device";
	private static final String KEY_MANUAL_URL = "manual_url";
	private static final String KEY_GUIDE_SHOWN = "guide_shown";
	private static final String KEY_GUIDE_DONE = "guide_done";
	private static final String KEY_DOLBY = "dolby_supported";
	private static final String KEY_LAST_FT = "last_ft";
	private static final String KEY_SHOW_DMP_HELP = "show_dmp_help";

	/** Minutes between two message checks of the notification service. */
	private static final int DEFAULT_REFRESH_INTERVAL = 30;

	/** Volume sent to a render device before the user has set one (0..100). */
	private static final int DEFAULT_VOLUME = 50;

	private static DownloadHelper2 instance;

	private final Context context;

	private DownloadHelper2(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized DownloadHelper2 getInstance(Context context) {
		// one helper per application (a new application, as in a test run, gets its own)
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DownloadHelper2(context);
		}
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	// ---- storage ----

	public String getStoragePath() {
		return prefs(context).getString(KEY_STORAGE_PATH, DirectoryManager.DOWNLOAD_DIR);
	}

	public void setStoragePath(String path) {
		if (path == null) {
			prefs(context).edit().remove(KEY_STORAGE_PATH).commit();
		} else {
			prefs(context).edit().putString(KEY_STORAGE_PATH, path).commit();
		}
	}

	public String getDownloadPath() {
		return getStoragePath();
	}

	public void setDownloadPath(String path) {
		setStoragePath(path);
	}

	// ---- downloads ----

	/** Requeues every paused download. */
	public int startAll() {
		return DownloadHelper.startAll(context);
	}

	/** Drops the finished downloads whose files are gone. */
	public void refreshDownloads() {
		DownloadHelper.deleteUnExistFile(context);
	}

	public boolean hasActiveTasks() {
		return DownloadHelper.getDownloadingNum(context) > 0;
	}

	public boolean isDownloadAllowed() {
		return isDownloadAllowed(context);
	}

	/** Whether downloads may run on a mobile network. */
	public static boolean isDownloadAllowed(Context context) {
		return ConfigUtil.isMobileDownloadEnabled(context);
	}

	public boolean isMobilePlayAllowed() {
		return ConfigUtil.isMobileAutoplayEnabled(context);
	}

	// ---- DLNA / multi-screen ----

	public boolean isDmcEnabled() {
		return prefs(context).getBoolean(KEY_DMC_ENABLED, true);
	}

	public void setDmcEnabled(boolean enabled) {
		prefs(context).edit().putBoolean(KEY_DMC_ENABLED, enabled).commit();
	}

	/** The controller runs when it is enabled and the device is on Wi-Fi. */
	public boolean isDmcActive() {
		return isDmcEnabled() && NetworkUtils.isWifiNetwork(context);
	}

	public boolean isDlnaEnabled() {
		return isDmcEnabled();
	}

	public boolean isDmpEnabled() {
		return isDmcEnabled();
	}

	/** 0 blocks casting, 2 needs a login, 3 a VIP login; any other value allows it. */
	public int getDlnaPlayMode() {
		return prefs(context).getInt(KEY_DLNA_PLAY_MODE, 1);
	}

	public static int getVolume(Context context) {
		return prefs(context).getInt(KEY_DLNA_VOLUME, DEFAULT_VOLUME);
	}

	public static void saveVolume(Context context, int volume) {
		prefs(context).edit().putInt(KEY_DLNA_VOLUME, volume).commit();
	}

	public static boolean hasRemoteBindDevice(Context context) {
		return prefs(context).getBoolean(KEY_REMOTE_DEVICE, false);
	}

	public static void setHasRemoteDevice(Context context, boolean has) {
		prefs(context).edit().putBoolean(KEY_REMOTE_DEVICE, has).commit();
	}

	/** A bound remote device can be reached only over Wi-Fi. */
	public static boolean isRemoteAvailable(Context context) {
		return hasRemoteBindDevice(context) && NetworkUtils.isWifiNetwork(context);
	}

	public static boolean isShowDmpHelp(Context context) {
		return prefs(context).getBoolean(KEY_SHOW_DMP_HELP, true);
	}

	public static void setShowDmpHelp(Context context, boolean show) {
		prefs(context).edit().putBoolean(KEY_SHOW_DMP_HELP, show).commit();
	}

	// ---- push ----

	public boolean isPushAvailable() {
		return prefs(context).getBoolean(KEY_PUSH_AVAILABLE, true);
	}

	public boolean isEnabled() {
		return isPushAvailable();
	}

	/** Minutes between two message checks. */
	public int getRefreshInterval() {
		return prefs(context).getInt(KEY_REFRESH_INTERVAL, DEFAULT_REFRESH_INTERVAL);
	}

	public static long getLastCheckTime(Context context) {
		return prefs(context).getLong(KEY_LAST_CONNECT, 0);
	}

	public static void setLastConnectTime(Context context, long time) {
		prefs(context).edit().putLong(KEY_LAST_CONNECT, time).commit();
	}

	// ---- start page ----

	public static boolean isManualUrlHandled(Context context, String url) {
		return url != null && url.equals(prefs(context).getString(KEY_MANUAL_URL, null));
	}

	/** Marks the start page URL as opened, so it is not opened again. */
	public static void openManualUrl(Context context, String url) {
		prefs(context).edit().putString(KEY_MANUAL_URL, url).commit();
	}

	public static boolean hasShownGuide(Context context) {
		return prefs(context).getBoolean(KEY_GUIDE_SHOWN, false);
	}

	public boolean isGuideDone() {
		return prefs(context).getBoolean(KEY_GUIDE_DONE, false);
	}

	// ---- player ----

	public static void setDolbySupported(Context context, boolean supported) {
		prefs(context).edit().putBoolean(KEY_DOLBY, supported).commit();
	}

	public static boolean isDubiEnough(Context context) {
		return prefs(context).getBoolean(KEY_DOLBY, false);
	}

	/** The stream format last asked for; -1 when none. */
	public static int getLastFt(Context context) {
		return prefs(context).getInt(KEY_LAST_FT, -1);
	}

	public static void setPreferredFt(Context context, int ft) {
		prefs(context).edit().putInt(KEY_LAST_FT, ft).commit();
	}
}
