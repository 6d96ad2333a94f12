/*
 * Worker thread that asks the current OAuth 1.0 provider for a request token. Back on the main
 * thread, it loads the approval page, or shows an error toast and closes the sign-in screen.
 */
package com.zalnera.androidpad.ui.share;

import android.app.Activity;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** Fetches an OAuth 1.0 request token, then opens the approval page. */
class RequestTokenTask extends Thread {

	private final OAuth10Activity activity;

	RequestTokenTask(OAuth10Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final String result = OAuth10Activity.authProvider == null ? null : OAuth10Activity.authProvider.fetchRequestToken();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The result is dropped if the screen closed meanwhile.
				if (activity.isFinishing()) {
					return;
				}
				done(result);
			}
		});
	}

	private void done(String approvalUrl) {
		if (approvalUrl == null) {
			Toast.makeText(activity, R.string.error_on_auth, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			activity.loadUrl(approvalUrl);
		}
	}
}
