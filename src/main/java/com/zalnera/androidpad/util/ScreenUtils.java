package com.zalnera.androidpad.util;

import android.app.Activity;

/**
 * The screen's width in pixels.
 */
public class ScreenUtils {

	public static int getScreenWidth(Activity activity) {
		return com.zalnera.androidpad.common.ScreenUtils.getScreenWidth(activity);
	}
}
