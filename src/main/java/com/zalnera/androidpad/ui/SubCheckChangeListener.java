/*
 * Writes the switch's new state through SettingsPrefs.setNetworkChecked on every change, so the
 * stored setting is always the last checked value and no separate save step is needed.
 */
package com.zalnera.androidpad.ui;

import android.widget.CompoundButton;

import com.zalnera.android.data.settings.SettingsPrefs;

/** Asking before playing on a mobile network. */
class SubCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final SettingsActivity activity;

	SubCheckChangeListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		SettingsPrefs.setNetworkChecked(activity, checked);
	}
}
