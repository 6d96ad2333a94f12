package com.ixraren.boxcontroller.utils;

import android.os.Vibrator;

import com.ixraren.boxcontroller.coreservice.CoreManager;

/**
 * Short haptic feedback for the remote's keys, given only while the vibration setting is on
 * (CoreManager keeps it, see MainActivity.setVibrate).
 */
public class VibratorHelper {
	private static final long VIBRATE_MILLIS = 40;

	public static void vibrateIfEnabled(Vibrator vibrator) {
		if (vibrator != null && CoreManager.getInstance().isVibrateEnabled()) {
			vibrator.vibrate(VIBRATE_MILLIS);
		}
	}
}
