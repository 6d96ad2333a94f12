/*
 * A click on the mode warning's button only dismisses the dialog, and the mode setting screen
 * stays open.
 */
package com.zalnera.androidpad.ui;

import android.content.DialogInterface;

/**
 * The mode warning's button closes the warning.
 */
class ModeTipClickListener implements DialogInterface.OnClickListener {

	final ModeSettingActivity activity;

	ModeTipClickListener(ModeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
