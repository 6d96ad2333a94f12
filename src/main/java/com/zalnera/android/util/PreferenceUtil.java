package com.zalnera.android.util;

import android.content.Context;

/** The phone screens' name for {@link PreferencesUtils}, with long values in named files. */
public class PreferenceUtil extends PreferencesUtils {

	public static long getLong(Context context, String name, String key, long defValue) {
		return getPreference(context, name, key, defValue);
	}

	public static void putLong(Context context, String name, String key, long value) {
		setPreferences(context, name, key, value);
	}
}
