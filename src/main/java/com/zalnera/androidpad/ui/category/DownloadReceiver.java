package com.zalnera.androidpad.ui.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A download changed: the nav's downloaded-game row is shown again from the downloads table. */
class DownloadReceiver extends BroadcastReceiver {

	private final NewServiceGameNav nav;

	DownloadReceiver(NewServiceGameNav nav) {
		this.nav = nav;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		nav.bindGame();
	}
}
