package com.zalnera.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Resumes a player screen's video once the user unlocks the device. */
class UserPresentReceiver extends BroadcastReceiver {

	private final BasePlayerActivity activity;

	UserPresentReceiver(BasePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			activity.resumePlayback();
		}
	}
}
