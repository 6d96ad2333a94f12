/*
 * Worker thread that exchanges an OAuth 2.0 code through the current provider and keeps the new
 * token in the sign-in activity's static field. It then ends the screen with RESULT_OK or with an
 * error toast.
 */
package com.zalnera.androidpad.ui.share;

import android.app.Activity;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** Exchanges the OAuth 2.0 code for a token; the screen ends OK or with a toast. */
class TokenTask extends Thread {

	private final OAuth20Activity activity;
	private final String code;

	TokenTask(OAuth20Activity activity, String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void run() {
		OAuth20Provider provider = OAuth20Activity.authProvider;
		final boolean result = provider != null && provider.fetchToken(code);
		// The token is read on the worker thread, before the main thread handles the result.
		if (result && provider instanceof ShareItem) {
			OAuth20Activity.accessToken = ((ShareItem) provider).getToken();
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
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
		activity.finish();
	}
}
