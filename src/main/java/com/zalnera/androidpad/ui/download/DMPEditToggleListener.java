package com.zalnera.androidpad.ui.download;

import android.widget.CompoundButton;

/** The edit toggle turns the list's edit mode on or off. */
class DMPEditToggleListener implements CompoundButton.OnCheckedChangeListener {

	private final DownloadDMPListActivity activity;

	DMPEditToggleListener(DownloadDMPListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		DownloadDMPListActivity.updateEditMode(activity, checked);
	}
}
