package com.zalnera.androidpad.ui.download;

import android.widget.CompoundButton;

/** The edit toggle turns the app and game list's edit mode on or off. */
class AppGameEditToggleListener implements CompoundButton.OnCheckedChangeListener {

	private final DownloadAppGameFolderActivity activity;

	AppGameEditToggleListener(DownloadAppGameFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		DownloadAppGameFolderActivity.updateEditMode(activity, checked);
	}
}
