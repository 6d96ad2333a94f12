/*
 * Opens SubscribeActivity from the settings row that lists the followed programmes; the intent
 * carries no extras.
 */
package com.zalnera.androidpad.ui;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.ui.detail.SubscribeActivity;

/** The row that lists the followed programmes. */
class DetailRowListener implements View.OnClickListener {

	private final SettingsActivity activity;

	DetailRowListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SubscribeActivity.class));
	}
}
