package com.zalnera.androidpad.ui.detail;

import android.content.DialogInterface;

/** Not logging in: there is nothing to review as a guest, so the screen closes. */
class ReviewCancelListener implements DialogInterface.OnClickListener {

	private final ReviewActivity activity;

	ReviewCancelListener(ReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
