package com.zalnera.androidpad.ui.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

/**
 * The pad's download and playback settings, kept in the "download_settings" preferences: the
 * download folder, the download, DLNA/DMC and push switches, the live layout mode and small
 * counters that screens keep between runs. One instance per process, on the application context.
 */
public class DownloadManager {

	static final String PREFS = "download_settings";

	/** Folder used when none has been chosen yet. */
	public static String defaultDirectory = Environment.getExternalStorageDirectory() + "/pptv/download";

	/** The folder downloads are saved in, as last read or written here. */
	public static String savePath = defaultDirectory;

	/** Free bytes below which the app is too short of space to start: 10 MB. */
	static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

	private static DownloadManager instance;

	private final SharedPreferences prefs;

	private DownloadManager(Context context) {
		this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context.getApplicationContext());
		}
		return instance;
	}

	/** Drops the instance, so the next getInstance reads the settings afresh. */
	public static synchronized void release(Context context) {
		instance = null;
	}

	/** Drops this instance; the next getInstance reads the settings afresh. */
	public void release() {
		release(null);
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	// ---- switches

	public boolean isEnabled() {
		return prefs.getBoolean("download_enabled", true);
	}

	public void setEnabled(boolean enabled) {
		prefs.edit().putBoolean("download_enabled", enabled).commit();
	}

	public static boolean isDownloadEnabled(Context context) {
		return getInstance(context).isEnabled();
	}

	public boolean isDmcEnabled() {
		return prefs.getBoolean("dmc_enabled", true);
	}

	public void setDmcEnabled(boolean enabled) {
		prefs.edit().putBoolean("dmc_enabled", enabled).commit();
	}

	/** DLNA casting and the DMC controller are one switch. */
	public boolean isDlnaEnabled() {
		return isDmcEnabled();
	}

	/** Casting only over Wi-Fi. */
	public boolean isOnlyWifi() {
		return prefs.getBoolean("dmc_only_wifi", true);
	}

	public void setOnlyWifi(boolean onlyWifi) {
		prefs.edit().putBoolean("dmc_only_wifi", onlyWifi).commit();
	}

	/**
	 * Who may cast: 0 nobody, 1 everybody, 2 VIP accounts, 3 VIP accounts with home share on.
	 */
	public int getDmcPlayType() {
		return prefs.getInt("dmc_play_type", 1);
	}


	public boolean isAdEnabled() {
		return prefs.getBoolean("ad_enabled", true);
	}

	public boolean isSubscribeAvailable() {
		return prefs.getBoolean("subscribe_available", true);
	}

	public boolean isPushEnabled() {
		return prefs.getBoolean("push_enabled", true);
	}

	public boolean isPushOn() {
		return isPushEnabled();
	}


	/** Minutes between two polls of the push server. */
	public int getPushInterval() {
		return prefs.getInt("push_interval", 30);
	}

	public boolean isMobileNetworkPlayAllowed() {
		return prefs.getBoolean("mobile_play_allowed", true);
	}

	/** Largest number of downloads that may run at once. */
	public int getMaxTaskCount() {
		return prefs.getInt("max_task_count", 3);
	}

	/** 1 shows live channels as a list of live items, any other value as recommendations. */
	public int getLiveMode() {
		return prefs.getInt("live_mode", 0);
	}

	// ---- download folder

	public String getDownloadPath() {
		savePath = prefs.getString("download_path", defaultDirectory);
		return savePath;
	}

	public void setDownloadPath(String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		prefs.edit().putString("download_path", path).commit();
		savePath = path;
	}

	/** Stores path only when no folder has been chosen before. */
	public void initDownloadPath(String path) {
		if (!prefs.contains("download_path")) {
			setDownloadPath(path);
		}
	}

	public String getDownloadDirectory() {
		return getDownloadPath();
	}

	public void setDownloadDirectory(String path) {
		setDownloadPath(path);
	}

	public String getStoragePath() {
		return getDownloadPath();
	}

	public String getCurrentKey() {
		return getDownloadPath();
	}

	/** Creates the download folder if it is missing; true when it exists afterwards. */
	public boolean loadFiles() {
		File dir = new File(getDownloadPath());
		return dir.isDirectory() || dir.mkdirs();
	}

	/** True when the external storage holds at least MIN_FREE_BYTES free. */
	public static boolean hasEnoughStorage(Context context) {
		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			long free = (long) stat.getAvailableBlocks() * stat.getBlockSize();
			return free >= MIN_FREE_BYTES;
		} catch (Exception e) {
			return false;
		}
	}

	// ---- small values kept between runs

	public static void setBadgeShown(Context context, boolean shown) {
		prefs(context).edit().putBoolean("download_badge_shown", shown).commit();
	}

	/** True until the download badge has been shown for a new download. */
	public static boolean hasNoNewDownload(Context context) {
		return !prefs(context).getBoolean("download_badge_shown", false);
	}

	public static long getLastPollTime(Context context) {
		return prefs(context).getLong("last_poll_time", 0);
	}

	public static void setLastPollTime(Context context, long time) {
		prefs(context).edit().putLong("last_poll_time", time).commit();
	}

	/** Volume last set on a DLNA renderer, 0..100; 50 before any was set. */
	public static int getDlnaVolume(Context context) {
		return prefs(context).getInt("dlna_volume", 50);
	}

	public static void saveDlnaVolume(Context context, int volume) {
		prefs(context).edit().putInt("dlna_volume", volume).commit();
	}

	/** True once the prompt under key has been shown and need not be shown again. */
	public static boolean isPromptDisabled(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static boolean isPromptShown(Context context, String key) {
		return isPromptDisabled(context, key);
	}

	public static void setPromptDisabled(Context context, String key) {
		prefs(context).edit().putBoolean(key, true).commit();
	}

	/** True once a remote-control device has been bound and seen online. */
	public static boolean hasRemoteBindDevice(Context context) {
		return prefs(context).getBoolean("remote_devices_present", false);
	}

	public static void setRemoteDevicesPresent(Context context, boolean present) {
		prefs(context).edit().putBoolean("remote_devices_present", present).commit();
	}


	/** Definition (ft) the user last chose in the player; 0 when none was chosen. */
	public static int getPreferredFt(Context context) {
		return prefs(context).getInt("preferred_ft", 0);
	}

	public static void setPreferredFt(Context context, int ft) {
		prefs(context).edit().putInt("preferred_ft", ft).commit();
	}

	/** Layout mode chosen in the mode settings: "1", "2" or "" for the default. */
	public static String getMode(Context context) {
		return prefs(context).getString("mode", "");
	}

	public static void setMode(Context context, String mode) {
		prefs(context).edit().putString("mode", mode).commit();
	}

	/** The mode settings row shows once a mode has been stored. */
	public static boolean isModeSettingEnabled(Context context) {
		return prefs(context).contains("mode");
	}

	public static String getOption(Context context) {
		return prefs(context).getString("option", "");
	}

	public static void saveOption(Context context, String option) {
		prefs(context).edit().putString("option", option).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static int getInt(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	public static int getPrefInt(Context context, String key) {
		return getInt(context, key);
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

}
