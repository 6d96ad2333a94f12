package com.zalnera.androidpad.ui.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** No network: the user chose to turn one on, so the system's network settings open. */
class MobileDataListener implements DialogInterface.OnClickListener {

	private final MassLibraryVideoListActivity activity;

	MobileDataListener(MassLibraryVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
