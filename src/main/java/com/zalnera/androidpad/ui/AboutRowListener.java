/*
 * Opens the about screen from the settings activity given at construction when the about row is
 * tapped.
 */
package com.zalnera.androidpad.ui;

import android.content.Intent;
import android.view.View;

/** The "about" row of the settings. */
class AboutRowListener implements View.OnClickListener {

	private final SettingsActivity activity;

	AboutRowListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AboutUsActivity.class));
	}
}
