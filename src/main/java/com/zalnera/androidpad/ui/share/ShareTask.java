/*
 * AsyncTask that shows the progress dialog and posts params[0] as text, with an optional params[1]
 * as link, to the static share target. It then reports the outcome.
 */
package com.zalnera.androidpad.ui.share;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** Posts the text (and link) to the share target off the main thread; success closes the screen. */
class ShareTask extends AsyncTask<String, Void, Boolean> {

	private final ShareActivity activity;

	ShareTask(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		ShareItem target = ShareActivity.shareTarget;
		// A null target counts as a failure.
		return target != null && target.share(params[0], params.length > 1 ? params[1] : null);
	}

	@Override
	protected void onPostExecute(Boolean shared) {
		activity.progressDialog.dismiss();
		// Submit is re-enabled either way, so a failed post can be retried; on success the screen
		// returns RESULT_OK.
		activity.submitButton.setEnabled(true);
		if (shared) {
			Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
			activity.setResult(android.app.Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
