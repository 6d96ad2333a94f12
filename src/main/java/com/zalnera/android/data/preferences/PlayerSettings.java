/*
 * Static accessors for player and app settings kept in the SharedPreferences returned by
 * PreferencesUtils. Each key constant pairs with a getter that supplies a default when the key is
 * absent, and most also have a setter that writes the value and commits it synchronously. The
 * push-related getters take their default from ConfigUtil.getPushDefault, so before the user
 * chooses, the value follows configuration. The class keeps no state of its own: every call reads
 * or writes the store directly.
 */
package com.zalnera.android.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.SystemClock;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.PreferencesUtils;

public class PlayerSettings {

	/**
	 * Lookups use the exact key text, so changing any key string here makes values saved earlier
	 * unreachable.
	 */
	public static final String AUTO_ROTATE_PREF = "AUTO_ROTATE_PREF";

	public static final String SKIP_PREF = "SKIP_PREF";

	/**
	 * Protected keys can be used by subclasses and by code in the same package.
	 */
	protected static final String PUSH_RECEIVED_PREF = "PUSH_RECEIVED_PREF";

	protected static final String DOWNLOAD_FINISHED_RECEIVED_PREF = "DOWNLOAD_FINISHED_RECEIVED_PREF";

	protected static final String PUSH_RECEIVED_IN_BACKGROUND_PREF = "PUSH_RECEIVED_IN_BACKGROUND_PREF";

	/**
	 * The push default comes from ConfigUtil and is fetched again on every call, as are the
	 * defaults of the next two getters.
	 */
	public static boolean getPushReceivedInBackground(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(
				PUSH_RECEIVED_IN_BACKGROUND_PREF, ConfigUtil.getPushDefault(context));
	}

	public static boolean getPushReceived(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(
				PUSH_RECEIVED_PREF, ConfigUtil.getPushDefault(context));
	}

	public static boolean getDownloadFinishedReceived(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(
				DOWNLOAD_FINISHED_RECEIVED_PREF, ConfigUtil.getPushDefault(context));
	}

	/**
	 * Auto-rotate and skip both read as true until something is stored.
	 */
	public static boolean getAutoRotate(final Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(
				AUTO_ROTATE_PREF, true);
	}

	public static boolean getSkip(final Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(SKIP_PREF,
				true);
	}

	/**
	 * The danmu-on setting is stored as a String, while position and opacity are ints and single
	 * is a boolean.
	 */
	protected static final String DANMU_ON = "danmu_on";

	protected static final String DANMU_POS = "danmu_pos";

	protected static final String DANMU_SINGLE = "danmu_single";

	protected static final String DANMU_OPACITY = "danmu_opacity";

	protected static final String VIDEO_QUALITY = "VIDEO_QUALITY";
	
	/**
	 * The stored key carries a _PREF suffix that the constant name lacks.
	 */
	protected static final String VIDEO_DOWNLOAD_QUALITY = "VIDEO_DOWNLOAD_QUALITY_PREF";

	protected static final String VIDEO_CHANGE_AUDIO = "video_change_audio";

	protected static final String PUSH_CLIENT_ID = "push_client_id";

	protected static final String PLAY_CODEC = "play_codec";
	
	protected static final String PLAY_SCREEN = "play_screen";

	protected static final String PLAY_BLOCK_TIPTIME = "play_block_tiptime";

	protected static final String APP_RUN = "app_run";
	
	protected static final String LIVE_PRESET_SWITCH = "live_preset_switch";

	protected static final String ACTIVITY_ONPAUSE = "activity_onpause";

	protected static final String USER_EDUCATION = "vr_show_user_education";
	
	protected static final String SHOW_DOUBLE_SCREEN = "vr_show_double_screen";
	
	protected static final String OPEN_GYRO = "vr_open_gyro";
	
	protected static final String DOUBLE_SCREEN = "vr_double_screen";
	
	protected static final String FULLSCREEN_ONLY = "vr_fullscreen_only";
	
	/**
	 * The stored key text differs from the constant name; saved values depend on the text, not the
	 * name.
	 */
	protected static final String USE_BUILT_IN_PLAYER = "vr_use_pptv_player";

	/**
	 * The double-screen flags and user education read as false until set.
	 */
	public static boolean getVrShowDoubleScreen(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(SHOW_DOUBLE_SCREEN, false);
	}
	
	public static void setVrShowDoubleScreen(Context context, boolean isShow) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(SHOW_DOUBLE_SCREEN, isShow);
		// commit writes synchronously, and its boolean result is ignored, here and in the other
		// setters.
		editor.commit();
	}
	
	public static boolean getVrDoubleScreen(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(DOUBLE_SCREEN, false);
	}
	
	public static void setVrDoubleScreen(Context context, boolean isDouble) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(DOUBLE_SCREEN, isDouble);
		editor.commit();
	}
	
	public static boolean getVrShowUserEducation(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(USER_EDUCATION, false);
	}
	
	public static void setVrShowUserEducation(Context context, boolean show) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(USER_EDUCATION, show);
		editor.commit();
	}
	
	/**
	 * The gyro and fullscreen-only flags read as true until set.
	 */
	public static boolean getVrOpenGyro(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(OPEN_GYRO, true);
	}
	
	public static void setVrOpenGyro(Context context, boolean open) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(OPEN_GYRO, open);
		editor.commit();
	}
	
	public static boolean getVrFullscreenOnly(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(FULLSCREEN_ONLY, true);
	}
	
	public static void setVrFullscreenOnly(Context context, boolean open) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(FULLSCREEN_ONLY, open);
		editor.commit();
	}
	
	public static boolean getVrUseBuiltInPlayer(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(USE_BUILT_IN_PLAYER, false);
	}
	
	public static void setVrUseBuiltInPlayer(Context context, boolean open) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(USE_BUILT_IN_PLAYER, open);
		editor.commit();
	}
	
	/**
	 * Returns 0 when nothing was saved. Otherwise the value is an elapsedRealtime reading, which
	 * counts from boot and is only comparable with readings from the same boot.
	 */
	public static long getActivityOnPause(Context context) {
		return PreferencesUtils.getPreferences(context).getLong(ACTIVITY_ONPAUSE, 0);
	}

	public static void saveActivityOnPause(Context context) {
		Editor editor = PreferencesUtils.getEditor(context);
		// elapsedRealtime keeps counting through deep sleep and is not moved by wall-clock
		// changes, so the gaps between readings stay reliable.
		editor.putLong(ACTIVITY_ONPAUSE, SystemClock.elapsedRealtime());
		editor.commit();
	}

	/**
	 * Returns 0 when no codec was stored.
	 */
	public static int getPlayCodec(Context context) {
		return PreferencesUtils.getPreferences(context).getInt(PLAY_CODEC, 0);
	}

	/**
	 * The value comes before the context here, unlike most other setters in this class such as
	 * setPlayScreen.
	 */
	public static void setPlayCodec(int playCodec, Context context) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putInt(PLAY_CODEC, playCodec);
		editor.commit();
	}

	public static int getPlayScreen(Context context) {
		return PreferencesUtils.getPreferences(context).getInt(PLAY_SCREEN, 0);
	}

	public static void setPlayScreen(Context context, int playScreen) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putInt(PLAY_SCREEN, playScreen);
		editor.commit();
	}

	/**
	 * Returns 0 when unset; otherwise it returns the long last written by setPlayBlockTiptime.
	 */
	public static long getPlayBlockTiptime(Context context) {
		return PreferencesUtils.getPreferences(context).getLong(PLAY_BLOCK_TIPTIME, 0);
	}

	public static void setPlayBlockTiptime(long time, Context context) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putLong(PLAY_BLOCK_TIPTIME, time);
		editor.commit();
	}

	/**
	 * Returns an empty string, not null, when no client id was saved.
	 */
	public static String getPushClientId(Context context) {
		return PreferencesUtils.getPreferences(context).getString(PUSH_CLIENT_ID, "");
	}

	/**
	 * A null id removes the key, so the next read returns the empty-string default.
	 */
	public static void setPushClientId(Context context, String pushClientId) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putString(PUSH_CLIENT_ID, pushClientId);
		editor.commit();
	}

	/**
	 * Once written, this stored value replaces the ConfigUtil default in
	 * getDownloadFinishedReceived.
	 */
	public static void setDownloadFinishedReceived(Context context, boolean pushSetting) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(DOWNLOAD_FINISHED_RECEIVED_PREF, pushSetting);
		editor.commit();
	}

	public static void setPushReceived(Context context, boolean pushSetting) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(PUSH_RECEIVED_PREF, pushSetting);
		editor.commit();
	}

	/**
	 * The value is kept as a string; getDanmuOn returns null until it is set.
	 */
	public static void setDanmuOn(Context context, String danmu) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putString(DANMU_ON, danmu);
		editor.commit();
	}

	public static void setAutoRotate(final Context context, final boolean b) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(AUTO_ROTATE_PREF, b);
		editor.commit();
	}

	public static void setDanmuPos(Context context, int danmuPos) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putInt(DANMU_POS, danmuPos);
		editor.commit();
	}

	public static void setDanmuSingle(Context context, boolean danmuSingle) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(DANMU_SINGLE, danmuSingle);
		editor.commit();
	}

	public static void setDanmuOpacity(Context context, int danmuOpacity) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putInt(DANMU_OPACITY, danmuOpacity);
		editor.commit();
	}

	public static void setSkip(Context context, boolean skip) {
		Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(SKIP_PREF, skip);
		editor.commit();
	}

	public static boolean getDanmuSingle(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(DANMU_SINGLE, false);
	}

	/**
	 * Unlike getPushClientId, the default here is null, so callers must check before use.
	 */
	public static String getDanmuOn(Context context) {
		return  PreferencesUtils.getPreferences(context).getString(DANMU_ON, null);
	}

	public static int getDanmuPos(Context context) {
		// Returns 1 when no position was stored.
		return PreferencesUtils.getPreferences(context).getInt(DANMU_POS, 1);
	}

	public static int getDanmuOpacity(Context context) {
		 // Returns 230 when no opacity was stored.
		 return PreferencesUtils.getPreferences(context).getInt(DANMU_OPACITY, 230);
	}

	/**
	 * Playback quality and download quality both default to 1, but they are stored under separate
	 * keys.
	 */
	public static int getVideoQuality(final Context context) {
		return PreferencesUtils.getPreferences(context).getInt(VIDEO_QUALITY, 1);
	}

	public static int getVideoDownloadQuality(Context context) {
		return PreferencesUtils.getPreferences(context).getInt(VIDEO_DOWNLOAD_QUALITY, 1);
	}

	/**
	 * The editor comes from the preferences object rather than PreferencesUtils.getEditor; the
	 * write still commits synchronously.
	 */
	public static void setVideoQuality(final Context context, final int quality) {
        SharedPreferences preferences = PreferencesUtils.getPreferences(context);
        Editor editor = preferences.edit();
        editor.putInt(VIDEO_QUALITY, quality);
        editor.commit();
	}

	public static void setVideoDownloadQuality(final Context context, final int quality) {
		SharedPreferences preferences = PreferencesUtils.getPreferences(context);
		Editor editor = preferences.edit();
		editor.putInt(VIDEO_DOWNLOAD_QUALITY, quality);
		editor.commit();
	}
	
	public static void setLivePresetSwitch(final Context context, boolean onOff) {
		SharedPreferences preferences = PreferencesUtils.getPreferences(context);
		Editor editor = preferences.edit();
		editor.putBoolean(LIVE_PRESET_SWITCH, onOff);
		editor.commit();
	}

	/**
	 * The live preset switch reads as true until set.
	 */
	public static boolean getLivePresetSwitch(final Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(LIVE_PRESET_SWITCH, true);
	}

	/**
	 * Returns false when the key is absent.
	 */
	public static boolean getVideoChangeAudio(Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(VIDEO_CHANGE_AUDIO, false);
	}

	/**
	 * Any exception while writing is swallowed, so a failed write keeps the old value and gives
	 * the caller no signal.
	 */
	public static void setAppRun(Context context,  boolean appRun ) {
		try {
			Editor editor = PreferencesUtils.getEditor(context);
			editor.putBoolean(APP_RUN, appRun);
			editor.commit();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns false both when the key is unset and when the read throws.
	 */
	public static boolean getAppRun(Context context) {
		boolean value = false;
		try {
			value = PreferencesUtils.getPreferences(context).getBoolean(APP_RUN, false);
		} catch (Exception e) {
		}
		return value;
	}
}
