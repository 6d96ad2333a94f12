/*
 * Main-looper handler that shows or dismisses the sign-in screen's progress dialog, so worker
 * threads can send it messages while the dialog is only touched on the main thread.
 */
package com.zalnera.androidpad.ui.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows (0) or hides (1) the sign-in page's progress dialog. */
class ItemClickListener extends Handler {

	private final OAuthActivity activity;

	ItemClickListener(OAuthActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// Showing is skipped while the screen is paused or finishing; dismissing always runs.
			if (!activity.paused && !activity.isFinishing()) {
				activity.progressDialog.show();
			}
		} else if (msg.what == 1) {
			activity.progressDialog.dismiss();
		}
	}
}
