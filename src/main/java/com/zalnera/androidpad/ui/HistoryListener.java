package com.zalnera.androidpad.ui;

import android.view.View;

import com.zalnera.android.data.settings.SettingsPrefs;

/** The sync row of the settings turns syncing the play history with the account on or off. */
class HistoryListener implements View.OnClickListener {

	private final SettingsActivity activity;

	HistoryListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean enabled = !activity.syncToggle.isChecked();
		activity.syncToggle.setChecked(enabled);
		SettingsPrefs.setSyncEnabled(activity, enabled);
	}
}
