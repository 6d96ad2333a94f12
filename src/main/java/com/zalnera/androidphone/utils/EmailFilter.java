package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Confirm button of the mobile data warning: the player may not play on mobile data, so the
 * dialog closes and the player's activity is left.
 */
class EmailFilter implements DialogInterface.OnClickListener {

	private final Activity activity;

	EmailFilter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
