/*
 * Selects the inner storage option: checks the inner toggle, unchecks the outer one and sets the
 * DownloadHelper2 download path to this listener's path, with no confirmation step.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

import com.zalnera.androidphone.ui.download.DownloadHelper2;

class StorageOptionClickListener implements View.OnClickListener {
	
	final SettingsStorageActivity activity;
	final String path;
	StorageOptionClickListener(SettingsStorageActivity activity,String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		activity.outerToggle.setChecked(false);
		activity.innerToggle.setChecked(true);
		DownloadHelper2.getInstance(activity).setDownloadPath(path);
	}

}
