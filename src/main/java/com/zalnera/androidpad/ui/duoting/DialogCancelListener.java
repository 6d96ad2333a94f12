package com.zalnera.androidpad.ui.duoting;

import android.content.DialogInterface;

/** "Cancel" of the leave question: the screen stays and the player goes on. */
class DialogCancelListener implements DialogInterface.OnClickListener {

	DialogCancelListener(DuotingActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
