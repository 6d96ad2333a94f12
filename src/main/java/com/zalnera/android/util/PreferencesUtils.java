/*
 * Opens SharedPreferences by file name, either the default file or a named one. It reads and
 * writes single typed values through overloads chosen by the type of the default value or the
 * value passed. Every write makes its own editor and applies one key.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences: one default file for most settings, and named files for the
 * settings that keep to themselves.
 */
public class PreferencesUtils {

	/**
	 * The file used when no name is given.
	 */
	public static final String DEFAULT_NAME = "zalnera_preferences";

	public static SharedPreferences getPreferences(Context context) {
		return getPreferences(context, DEFAULT_NAME);
	}

	public static SharedPreferences getPreferences(Context context, String name) {
		// Prefers the application context's preferences, and falls back to the given context only
		// when getApplicationContext returns null.
		return context.getApplicationContext() != null
				? context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE)
				: context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor getEditor(Context context) {
		return getPreferences(context).edit();
	}

	public static SharedPreferences.Editor getEditor(Context context, String name) {
		return getPreferences(context, name).edit();
	}

	/**
	 * The overload is picked by the default's type: getPreference(ctx, name, key, 0) calls the int
	 * version, not the long one. Reading a key stored under another type throws
	 * ClassCastException.
	 */
	public static String getPreference(Context context, String name, String key, String defValue) {
		return getPreferences(context, name).getString(key, defValue);
	}

	public static boolean getPreference(Context context, String name, String key, boolean defValue) {
		return getPreferences(context, name).getBoolean(key, defValue);
	}

	public static int getPreference(Context context, String name, String key, int defValue) {
		return getPreferences(context, name).getInt(key, defValue);
	}

	public static long getPreference(Context context, String name, String key, long defValue) {
		return getPreferences(context, name).getLong(key, defValue);
	}

	/**
	 * apply updates the in-memory values at once and writes to disk in the background, so a later
	 * read sees the new value without waiting.
	 */
	public static void setPreferences(Context context, String name, String key, String value) {
		getEditor(context, name).putString(key, value).apply();
	}

	public static void setPreferences(Context context, String name, String key, boolean value) {
		getEditor(context, name).putBoolean(key, value).apply();
	}

	public static void setPreferences(Context context, String name, String key, int value) {
		getEditor(context, name).putInt(key, value).apply();
	}

	public static void setPreferences(Context context, String name, String key, long value) {
		getEditor(context, name).putLong(key, value).apply();
	}
}
