package com.zalnera.androidpad.ui.live;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalnera.androidpad.common.ScreenUtils;

/** Agreed to watch a paid match over the mobile network: the sports app opens on its live page. */
class PlayCallback implements DialogInterface.OnClickListener {

	private final LiveSportActivity activity;

	PlayCallback(LiveSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(ScreenUtils.sportsAppPackage, "com.zalnera.androidpad.ui.FirstActivity"));
		intent.putExtra("jump_to_sport_live", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			// the sports app is gone since the check
		}
	}
}
