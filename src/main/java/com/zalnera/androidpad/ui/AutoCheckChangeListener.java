package com.zalnera.androidpad.ui;

import android.widget.CompoundButton;

import com.zalnera.android.data.settings.SettingsPrefs;

/** Showing updates of followed programmes: its detail rows follow the switch. */
class AutoCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final SettingsActivity activity;

	AutoCheckChangeListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		SettingsPrefs.setSubEnabled(activity, checked);
		activity.setSubItemsEnabled(checked);
	}
}
