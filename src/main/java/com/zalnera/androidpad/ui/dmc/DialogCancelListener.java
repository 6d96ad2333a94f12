package com.zalnera.androidpad.ui.dmc;

import android.content.DialogInterface;

/** Cancel on the reset prompt: nothing changes. */
class DialogCancelListener implements DialogInterface.OnClickListener {

	DialogCancelListener(DMCMediaController view) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
