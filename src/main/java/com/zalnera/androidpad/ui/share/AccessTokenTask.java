/*
 * Runs the OAuth 1.0 access-token exchange off the main thread, then switches to the UI thread to
 * finish the screen with the outcome.
 */
package com.zalnera.androidpad.ui.share;

import android.app.Activity;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** Exchanges the approved OAuth 1.0 token for an access token; the screen ends OK or with a toast. */
class AccessTokenTask extends Thread {

	private final OAuth10Activity activity;
	private final String verifier;
	private final String token;

	AccessTokenTask(OAuth10Activity activity, String verifier, String token) {
		this.activity = activity;
		this.verifier = verifier;
		this.token = token;
	}

	@Override
	public void run() {
		// A missing static authProvider counts as failure and no exchange is attempted.
		final boolean result = OAuth10Activity.authProvider != null && OAuth10Activity.authProvider.fetchAccessToken(verifier, token);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The screen may have been closed while the request ran; in that case the result
				// is dropped.
				if (activity.isFinishing()) {
					return;
				}
				done(result);
			}
		});
	}

	private void done(boolean bound) {
		if (bound) {
			activity.setResult(Activity.RESULT_OK);
		} else {
			Toast.makeText(activity, R.string.error_on_auth, Toast.LENGTH_SHORT).show();
		}
		// The screen finishes either way. Without RESULT_OK the caller sees whatever result was
		// set before, or the activity's default.
		activity.finish();
	}
}
