/*
 * Stores two kinds of settings in one preferences file: the server's global config as a single
 * JSON text, and the user's switches as separate keys. Every global-config getter goes through
 * getLocalGlobalConfig, which reads and parses the saved text anew on each call. getString,
 * getInt, getBoolean or getList then fall back to the caller's default when nothing is saved, the
 * saved text no longer parses, or the key is absent. saveGlobalConfig must have run for any server
 * value to show; until then each config getter returns its default.
 */
package com.zalnera.android.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;
import android.os.Build;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.data.model.ImageStreamFactory;

/**
 * The app's settings. Two kinds: the global config that the server sends (saved as its JSON text by
 * {@link #saveGlobalConfig}, read key by key with a default for a key it lacks), and the user's own
 * switches from the settings screens, kept in preferences.
 */
public class ConfigUtil {

	/**
	 * The global config and the user switches share this one file, so a switch key must never be
	 * named like KEY_GLOBAL.
	 */
	private static final String PREF_NAME = "config_util";
	private static final String KEY_GLOBAL = "global_config";

	private static SharedPreferences prefs(Context context) {
		return PreferencesUtils.getPreferences(context, PREF_NAME);
	}

	/** The device as the app describes it at start: maker, model and Android version. */
	public static String getDeviceInfo(Context context) {
		// Joined with single spaces, as "<maker> <model> Android <release>"; the Context is not
		// read.
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}

	// ---- the server's global config ----

	/** Keeps the config's JSON text; a reply that is not a JSON object is not kept. */
	public static boolean saveGlobalConfig(Context context, String json) {
		// The text is parsed only as a check; the parsed object is dropped and the original text
		// is what gets stored.
		try {
			new JSONObject(json);
		} catch (Exception e) {
			// On a parse failure nothing is written, so the config saved before stays in use.
			LogUtils.error("global config is not json: " + e);
			return false;
		}
		// apply writes to disk later but updates the in-memory preferences at once, so a getter
		// called right after sees the new config.
		prefs(context).edit().putString(KEY_GLOBAL, json).apply();
		return true;
	}

	/** The saved global config, or null when none has been saved. */
	public static JSONObject getLocalGlobalConfig(Context context) {
		// A null context yields no config, so the global-config getters return their defaults
		// without touching preferences.
		String text = context == null ? null : prefs(context).getString(KEY_GLOBAL, null);
		if (TextUtils.isEmpty(text)) return null;
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			// Stored text that no longer parses is treated like no config at all.
			return null;
		}
	}

	private static String getString(Context context, String key, String def) {
		// The whole config is reparsed on every lookup, so a screen reading many keys pays that
		// cost once per key.
		JSONObject json = getLocalGlobalConfig(context);
		// A key holding JSON null counts as missing; other non-string values come back from
		// optString as their text, so 5 gives "5".
		if (json == null || !json.has(key) || json.isNull(key)) return def;
		return json.optString(key, def);
	}

	private static int getInt(Context context, String key, int def) {
		JSONObject json = getLocalGlobalConfig(context);
		// optInt also accepts numeric text: "45" gives 45, while "abc" or a missing key gives def.
		return json == null ? def : json.optInt(key, def);
	}

	private static boolean getBoolean(Context context, String key, boolean def) {
		JSONObject json = getLocalGlobalConfig(context);
		// Only a missing config or a missing key yields def; a key that is present is decided
		// below, whatever it holds.
		if (json == null || !json.has(key)) return def;
		Object v = json.opt(key);
		if (v instanceof Boolean) return (Boolean) v;
		// Non-Boolean values are compared as text: 1 or "TRUE" give true, while 0, "yes" and JSON
		// null (read as "null") give false, not def.
		String s = String.valueOf(v);
		return "1".equals(s) || "true".equalsIgnoreCase(s);
	}

	/** A comma-separated list of the config, or null when the key is missing or empty. */
	private static String[] getList(Context context, String key) {
		String s = getString(context, key, null);
		if (TextUtils.isEmpty(s)) return null;
		// String.split drops trailing empty parts but keeps inner ones, so "a, b,,c," becomes
		// ["a", "b", "", "c"] after trimming.
		String[] parts = s.split(",");
		for (int i = 0; i < parts.length; i++) parts[i] = parts[i].trim();
		return parts;
	}

	public static String getUnicomIP(Context context) {
		// Getters with a "" default never return null for an absent key, unlike getList and
		// getLoadingImageUrl, which do.
		return getString(context, "unicom_ip", "");
	}

	public static String[] getEpgUrls(Context context) {
		return getList(context, "epg_urls");
	}

	public static String[] getPlayUrls(Context context) {
		return getList(context, "play_urls");
	}

	public static String getEPGFailover(Context context) {
		return getString(context, "epg_failover", "");
	}

	public static String[] getAvailableSiteId(Context context) {
		return getList(context, "available_site_ids");
	}

	public static String getBlackChannels(Context context, String def) {
		return getString(context, "black_channels", def);
	}

	public static String getCldMode(Context context, String def) {
		return getString(context, "cld_mode", def);
	}

	/** "a" or "b": the client type that the server assigns. */
	public static String getClientType(Context context) {
		return getString(context, "client_type", "a");
	}

	public static int getCloudControl(Context context) {
		return getInt(context, "cloud_control", 0);
	}

	public static int getExitType(Context context) {
		return getInt(context, "exit_type", 0);
	}

	public static int getLocalFullPlayer(Context context) {
		return getInt(context, "local_full_player", 0);
	}

	public static int getAdPlayMode(Context context) {
		return getInt(context, "ad_play_mode", 0);
	}

	/** The longest play of a limited stream, in seconds; 0 for no limit. */
	public static int getDuration(Context context) {
		return getInt(context, "limit_duration", 0);
	}

	public static String getP2PPlaymode(Context context) {
		// Kept as text, with "0" as the default, unlike the numeric getters around it.
		return getString(context, "p2p_playmode", "0");
	}

	public static int getSTFlow(Context context) {
		return getInt(context, "st_flow", 0);
	}

	/** Seconds between two requests of the HTTP calls that ask for it. */
	public static int getHttpTimeout(Context context) {
		// Gives 30 when the config lacks the key or holds text that is not a number.
		return getInt(context, "http_timeout", 30);
	}

	public static int getOnlinePeriodMinutes(Context context) {
		return getInt(context, "online_period_minutes", 5);
	}

	public static int getOnlineDelaySeconds(Context context) {
		return getInt(context, "online_delay_seconds", 0);
	}

	public static long getNoAdTimeSecs(Context context) {
		// Read through getInt and only then widened, so the result always lies within the int
		// range.
		return getInt(context, "no_ad_time_secs", 0);
	}

	public static boolean getPushDefault(Context context) {
		// Defaults to true, so a config without the key leaves push on.
		return getBoolean(context, "push_default", true);
	}

	public static String getLoadingImageUrl(Context context) {
		return getString(context, "loading_image_url", null);
	}

	public static String getAppStartLogo(Context context) {
		return getString(context, "app_start_logo", "");
	}

	public static String getAppStartManualUrl(Context context) {
		return getString(context, "app_start_manual_url", "");
	}

	public static String getVasABTest(Context context) {
		return getString(context, "vas_ab_test", "");
	}

	public static String getVipBuyPayWay(Context context) {
		return getString(context, "vip_buy_pay_way", "");
	}

	public static String getTelecomWhiteList(Context context) {
		return getString(context, "telecom_white_list", "");
	}

	public static String getSendqCoinsActivity(Context context) {
		// Defaults to the text of an empty JSON object rather than "", so a missing key still
		// gives text that parses.
		return getString(context, "send_qcoins_activity", "{}");
	}

	/**
	 * The app offered along with an update (config key "app_bundle": appName, channels, downloadUrl,
	 * promptText), or null when the config offers none.
	 */
	public static ImageStreamFactory getAppBundle(Context context) {
		JSONObject json = getLocalGlobalConfig(context);
		JSONObject bundle = json == null ? null : json.optJSONObject("app_bundle");
		// A bundle without a non-empty downloadUrl counts as no offer, whatever its other fields
		// hold.
		if (bundle == null || TextUtils.isEmpty(bundle.optString("downloadUrl"))) return null;
		ImageStreamFactory app = new ImageStreamFactory();
		// A missing appName or promptText becomes "", since optString defaults to empty text.
		app.appName = bundle.optString("appName");
		app.downloadUrl = bundle.optString("downloadUrl");
		app.promptText = bundle.optString("promptText");
		ArrayList<String> channels = new ArrayList<String>();
		JSONArray list = bundle.optJSONArray("channels");
		// A missing channels array leaves an empty list rather than null; non-string entries are
		// added as their text.
		for (int i = 0; list != null && i < list.length(); i++) {
			channels.add(list.optString(i));
		}
		app.channels = channels;
		return app;
	}

	public static boolean isAppRencommendEnabled(Context context) {
		return getBoolean(context, "app_recommend", false);
	}

	public static boolean isShowMobile(Context context) {
		return getBoolean(context, "show_mobile", false);
	}

	public static boolean isSkipAdEnable(Context context) {
		return getBoolean(context, "skip_ad", false);
	}

	public static boolean isPushOpen(Context context) {
		return getBoolean(context, "push_open", true);
	}

	public static boolean isLiveSeekbackEnable(Context context) {
		return getBoolean(context, "live_seekback", false);
	}

	public static boolean isExitDownload(Context context) {
		return getBoolean(context, "exit_download", false);
	}

	public static boolean isBlockTipEnable(Context context) {
		return getBoolean(context, "block_tip", false);
	}

	public static boolean useOutBrowserInSports(Context context) {
		return getBoolean(context, "sports_out_browser", false);
	}

	public static boolean useNativePlayer(Context context) {
		return getBoolean(context, "native_player", false);
	}

	public static boolean allowShowUpdateTip(Context context) {
		return getBoolean(context, "show_update_tip", false);
	}

	public static boolean allowTeensSetup(Context context) {
		return getBoolean(context, "teens_setup", false);
	}

	public static boolean allowTeensPopup(Context context) {
		return getBoolean(context, "teens_popup", false);
	}

	public static boolean allowShowDownloadApp(Context context) {
		return getBoolean(context, "show_download_app", false);
	}

	// ---- the user's switches ----

	public static boolean isMobileAutoplayEnabled(Context context) {
		// User switches read preferences directly, never the global config, and each has its own
		// default: Wi-Fi autoplay starts on, the other autoplay, download and image switches off.
		return prefs(context).getBoolean("mobile_autoplay", false);
	}

	public static void setMobileAutoplayEnabled(Context context, boolean on) {
		prefs(context).edit().putBoolean("mobile_autoplay", on).apply();
	}

	public static boolean isWifiAutoplayEnabled(Context context) {
		return prefs(context).getBoolean("wifi_autoplay", true);
	}

	public static void setWifiAutoplayEnabled(Context context, boolean on) {
		prefs(context).edit().putBoolean("wifi_autoplay", on).apply();
	}

	public static boolean isMobileDownloadEnabled(Context context) {
		return prefs(context).getBoolean("mobile_download", false);
	}

	public static void setMobileDownloadEnabled(Context context, boolean on) {
		prefs(context).edit().putBoolean("mobile_download", on).apply();
	}

	/** Whether pictures stay off on a mobile network. */
	public static boolean is3GNoImage(Context context) {
		return prefs(context).getBoolean("mobile_no_image", false);
	}

	public static void set3GNoImage(Context context, boolean on) {
		prefs(context).edit().putBoolean("mobile_no_image", on).apply();
	}

	public static boolean donotShowDownloadTms(Context context) {
		return prefs(context).getBoolean("no_download_tms", false);
	}

	public static void setDonotShowDownloadTms(Context context, boolean on) {
		prefs(context).edit().putBoolean("no_download_tms", on).apply();
	}

	/** The EPG host that answered last, tried first next time. */
	public static String getEPGFirst(Context context) {
		return prefs(context).getString("epg_first", "");
	}

	public static void setEPGFirst(Context context, String epg) {
		prefs(context).edit().putString("epg_first", epg).apply();
	}

	public static int getDlnaOperate(Context context) {
		return prefs(context).getInt("dlna_operate", 0);
	}

	public static void increaseDlnaOprate(Context context, int operate) {
		// Stores operate as given, replacing the earlier value.
		prefs(context).edit().putInt("dlna_operate", operate).apply();
	}

	public static void setDlnaLog(Context context, boolean on) {
		prefs(context).edit().putBoolean("dlna_log", on).apply();
	}

	/** Marks now as the time the 818 activity was last shown. */
	public static void set818ActTimeLocal(Context context) {
		// This and the two marks below store the current wall-clock milliseconds under their own
		// keys, so a change of the device clock shifts them.
		prefs(context).edit().putLong("act818_time", System.currentTimeMillis()).apply();
	}

	public static void setDiscoverActTimeLocal(Context context) {
		prefs(context).edit().putLong("discover_act_time", System.currentTimeMillis()).apply();
	}

	public static void setDiscoverMusicTimeLocal(Context context) {
		prefs(context).edit().putLong("discover_music_time", System.currentTimeMillis()).apply();
	}
}
