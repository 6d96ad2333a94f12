package com.lannorix.minifm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The mini player's small key-value store (for example an album's last position,
 * "trackId-seconds" under the album id), kept in shared preferences.
 */
public class LannoRixConfig {
	private static final String PREFS = "lannorix_config";
	private static LannoRixConfig instance;

	private final Context appContext;
	private final SharedPreferences prefs;

	private LannoRixConfig(Context appContext) {
		this.appContext = appContext;
		prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The store of this context's application. */
	public static synchronized LannoRixConfig getIntance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.appContext != appContext) {
			instance = new LannoRixConfig(appContext);
		}
		return instance;
	}

	/** The value stored under key, or null. */
	public String get(String key) {
		return prefs.getString(key, null);
	}

	public void set(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}
}
