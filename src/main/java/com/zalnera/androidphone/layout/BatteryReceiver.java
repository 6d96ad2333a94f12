package com.zalnera.androidphone.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The battery's state for the player's full-screen page, which shows its level.
 */
class BatteryReceiver extends BroadcastReceiver {

	final VideoPlayerFragment fragment;

	BatteryReceiver(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()) && fragment.recommendView != null) {
			fragment.updateBattery(intent);
		}
	}
}
