package com.zalnera.androidpad.ui.download;

import android.widget.CompoundButton;

/** The edit toggle turns the folder's edit mode on or off. */
class EditToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final DownloadFolderActivity activity;

	EditToggleCheckListener(DownloadFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		DownloadFolderActivity.updateEditMode(activity, checked);
	}
}
