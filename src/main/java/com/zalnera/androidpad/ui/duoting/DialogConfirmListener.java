package com.zalnera.androidpad.ui.duoting;

import android.content.DialogInterface;

import com.lannorix.minifm.LannoRixSdk;

/** "OK" of the leave question while the partner's player plays: it stops, and the screen closes. */
class DialogConfirmListener implements DialogInterface.OnClickListener {

	private final DuotingActivity activity;

	DialogConfirmListener(DuotingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		LannoRixSdk.getInstance().stopPlayService();
		activity.finish();
	}
}
