/*
 * AsyncTask that exchanges the code in codes[0] through the sign-in screen's Renren share, then
 * ends that screen with RESULT_OK or with an error toast.
 */
package com.zalnera.androidpad.ui.share.renren;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** Exchanges the Renren code for a token; the screen ends OK or with a toast. */
class RenRenTokenTask extends AsyncTask<String, Void, Boolean> {

	private final RenRenOAuthActivity activity;

	RenRenTokenTask(RenRenOAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... codes) {
		return activity.helper.getShare().fetchToken(codes[0]);
	}

	@Override
	protected void onPostExecute(Boolean bound) {
		// The result is dropped if the screen is already closing.
		if (activity.isFinishing()) {
			return;
		}
		if (bound) {
			activity.setResult(Activity.RESULT_OK);
		} else {
			Toast.makeText(activity, R.string.error_on_auth, Toast.LENGTH_SHORT).show();
		}
		activity.finish();
	}
}
