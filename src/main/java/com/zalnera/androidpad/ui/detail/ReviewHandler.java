/*
 * Reports the outcome of posting a review on the main looper. Success sets RESULT_OK and closes
 * the screen. Any other code shows a toast and turns the submit button back on.
 */
package com.zalnera.androidpad.ui.detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** 1: the review was posted, the screen closes; 2: it was not, the user may try again. */
class ReviewHandler extends Handler {

	private final ReviewActivity activity;

	ReviewHandler(ReviewActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Skipped when the screen is already closing, so it is not finished twice.
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 1) {
			Toast.makeText(activity, R.string.review_success, Toast.LENGTH_SHORT).show();
			activity.setResult(android.app.Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(activity, R.string.review_failed, Toast.LENGTH_SHORT).show();
			activity.findViewById(R.id.submit_button).setEnabled(true);
		}
	}
}
