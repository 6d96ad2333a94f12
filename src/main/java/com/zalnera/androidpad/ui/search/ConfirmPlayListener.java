package com.zalnera.androidpad.ui.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** No network to play over: the user chose to turn one on, so the system's network settings open. */
class ConfirmPlayListener implements DialogInterface.OnClickListener {

	private final MassLibraryVideoListAdapter adapter;

	ConfirmPlayListener(MassLibraryVideoListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
