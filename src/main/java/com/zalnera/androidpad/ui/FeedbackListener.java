/*
 * Receives the client check's callbacks for a feedback. Results, errors and messages are only
 * logged. Each reported zip path is uploaded through the activity's unitChecker under the
 * feedback's id, with this same listener receiving the upload's callbacks.
 */
package com.zalnera.androidpad.ui;

import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.check.CheckCallback;
import com.zalnera.androidphone.ui.check.CheckResult;

/** The client check after a feedback: its zipped logs are uploaded under the feedback's id. */
class FeedbackListener implements CheckCallback {

	private final FeedbackActivity activity;

	FeedbackListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(CheckResult result) {
		Logger.info("feedback check: " + result);
	}

	@Override
	public void onError(Exception exception) {
		Logger.error("feedback check failed: " + exception);
	}

	@Override
	public void onProgress(String zip) {
		// Nothing is uploaded for a null path or while unitChecker is still null.
		if (zip != null && activity.unitChecker != null) {
			activity.unitChecker.upload(zip, this, String.valueOf(FeedbackActivity.feedbackId));
		}
	}

	@Override
	public void onMessage(String msg) {
		Logger.info("feedback log upload: " + msg);
	}
}
