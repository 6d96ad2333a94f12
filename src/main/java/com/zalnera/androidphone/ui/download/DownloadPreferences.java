package com.zalnera.androidphone.ui.download;

import android.content.Context;

import com.zalnera.android.data.preferences.PlayerSettings;

/**
 * The player's stream choices: the format (ft) last picked, which the download helper keeps, the
 * decoder mode, and whether live plays in high quality on a mobile network.
 */
public class DownloadPreferences {

	private static final String PREFS = "download_preferences";

	private static final String KEY_MOBILE_HIGH_QUALITY = "mobile_high_quality";

	/** The decoder mode chosen in the settings (0 when none was chosen). */
	public static int getPlayerMode(Context context) {
		return PlayerSettings.getPlayCodec(context);
	}

	/** The format last picked; -1 when none. */
	public static int getFt(Context context) {
		return DownloadHelper2.getLastFt(context);
	}

	public static int getSelectedFt(Context context) {
		return getFt(context);
	}

	public static void saveFt(Context context, int ft) {
		DownloadHelper2.setPreferredFt(context, ft);
	}

	public static boolean isMobileHighQuality(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_MOBILE_HIGH_QUALITY, false);
	}

	public static void setMobileHighQuality(Context context, boolean highQuality) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_MOBILE_HIGH_QUALITY, highQuality).commit();
	}
}
