package com.zalnera.androidpad.ui;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.check.CheckCallback;
import com.zalnera.androidphone.ui.check.CheckResult;

/**
 * The about screen's log check: when the logs are zipped the user mails them to the feedback
 * address; a screen that was asked to close closes then.
 */
class AboutUsCallback implements CheckCallback {

	private final AboutUsActivity activity;

	AboutUsCallback(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(CheckResult result) {
	}

	@Override
	public void onError(Exception exception) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.dismissProgress();
			}
		});
		activity.showToast(activity.getString(R.string.check_log_failed));
	}

	@Override
	public void onProgress(final String zip) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.dismissProgress();
				if (zip == null) {
					activity.showToast(activity.getString(R.string.check_no_log));
				} else {
					activity.sendLogEmail(zip);
				}
				if (activity.finishPending) {
					activity.finish();
				}
			}
		});
	}

	@Override
	public void onMessage(String msg) {
	}
}
