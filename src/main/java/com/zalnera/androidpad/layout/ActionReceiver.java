package com.zalnera.androidpad.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A download or a playing device changed: the bottom bar's badges follow. */
class ActionReceiver extends BroadcastReceiver {

	private final BottomBar bar;

	ActionReceiver(BottomBar bar) {
		this.bar = bar;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		bar.refreshBadges();
	}
}
