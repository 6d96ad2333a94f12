package com.zalnera.android.gamecenter;

import android.content.Context;

import com.zalnera.android.util.PreferencesUtils;

/** Whether the game centre's red dot still shows: until the game entry is first opened. */
public class GCSharedPreferences {

	private static final String NAME = "game_center";
	private static final String KEY_RED_DOT = "game_red_dot_show";

	public static boolean getGameRedDotShouldShow(Context context) {
		return PreferencesUtils.getPreference(context, NAME, KEY_RED_DOT, true);
	}

	/** Marks the red dot as seen, so it shows no more. */
	public static void setGameRedDotShouldShow(Context context) {
		PreferencesUtils.setPreferences(context, NAME, KEY_RED_DOT, false);
	}
}
