/*
 * Runs an OAuth 2.0 authorization-code sign-in on the shared web view screen. onCreate lets the
 * static authProvider prepare, then loads its authorization URL. When a page redirects to the
 * callback, the code is parsed out and a TokenTask exchanges it.
 */
package com.zalnera.androidpad.ui.share;

import android.os.Bundle;
import android.widget.Toast;

import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;

public class OAuth20Activity extends OAuthActivity {
	private TokenTask tokenTask;
	public static OAuth20Provider authProvider;
	/** The token of the last share account bound here (the player's share panel reads it). */
	public static String accessToken;
	
	/**
	 * Only the first code starts a TokenTask; later codes are dropped once the task exists.
	 */
	private void fetchToken(String code) {
		if (tokenTask == null) {
			tokenTask = new TokenTask(this, code);
			tokenTask.start();
		}
	}
	
	protected boolean handleRedirect(String url) {
		boolean result = false;
		// A blank page is reported as handled without any further checks.
		if ("about:blank".equals(url)) {
			return true;
		}
		if (authProvider != null && authProvider.isCallbackUrl(url)) {
			String code = authProvider.parseCode(url);
			// A callback with no parsable code ends sign-in with an error toast and returns false.
			if (code == null) {
				Toast.makeText(this, R.string.error_on_auth, Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Logger.e("code received");
				fetchToken(code);
				result = true;
			}
		}
		return result;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static provider must be assigned before launch; otherwise the screen closes at once.
		if (authProvider == null) {
			finish();
			return;
		}
		authProvider.prepare();
		setTitleText(authProvider.getName());
		loadUrl(authProvider.getAuthUrl());
	}
}
