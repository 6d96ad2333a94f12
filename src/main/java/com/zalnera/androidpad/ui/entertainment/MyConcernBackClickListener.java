/*
 * Makes the title bar's back button behave like the system back key by passing the tap to the
 * screen's onBackPressed.
 */
package com.zalnera.androidpad.ui.entertainment;

import android.view.View;

/** The title bar's back button. */
class MyConcernBackClickListener implements View.OnClickListener {

	private final MyConcernChannelActivity activity;

	MyConcernBackClickListener(MyConcernChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
