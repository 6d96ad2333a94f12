package com.zalnera.androidpad.update;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.update.UpdateState;

/**
 * Follows the update's download (the app's one downloader writes UpdateState) in the progress
 * dialog, twice a second; when the download ends the dialog and its screen close.
 */
class ProgressThread extends Thread {

	static final long POLL_MS = 500;

	private final UpdateProgressActivity activity;

	private final ProgressDialog dialog;

	ProgressThread(UpdateProgressActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		while (UpdateState.upgrading && !activity.isFinishing()) {
			post(UpdateState.progress);
			try {
				Thread.sleep(POLL_MS);
			} catch (InterruptedException e) {
				return;
			}
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				dialog.setProgress(UpdateState.progress);
				if (UpdateState.failed) {
					Toast.makeText(activity, R.string.update_download_failed, Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
				activity.finish();
			}
		});
	}

	private void post(final int progress) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.setProgress(progress);
			}
		});
	}
}
