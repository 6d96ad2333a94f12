/*
 * Runs an OAuth 1.0 sign-in on the shared web view screen. The static authProvider must be set
 * before launch. onCreate then starts a RequestTokenTask. When a redirect reaches the provider's
 * callback URL, handleRedirect takes oauth_verifier and oauth_token from it and starts an
 * AccessTokenTask. Leaving the screen for good clears authProvider.
 */
package com.zalnera.androidpad.ui.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;

public class OAuth10Activity extends OAuthActivity {
	private AccessTokenTask accessTokenTask;
	private RequestTokenTask requestTokenTask;
	public static OAuth10Provider authProvider;
	
	/**
	 * Starts at most one access-token exchange per activity instance; once the task object exists,
	 * later callbacks do not start another.
	 */
	private void fetchAccessToken(String oauth_verifier, String oauth_token) {
		if (accessTokenTask == null) {
			accessTokenTask = new AccessTokenTask(this, oauth_verifier, oauth_token);
			accessTokenTask.start();
		}
	}
	
	private void fetchRequestToken() {
		if (requestTokenTask == null) {
			requestTokenTask = new RequestTokenTask(this);
			requestTokenTask.start();
		}
	}
	
	protected boolean handleRedirect(String url) {
		boolean result = false;
		// With no provider, or a URL that is not the callback, this returns false.
		if (authProvider != null && authProvider.isCallbackUrl(url)) {
			Uri uri = Uri.parse(url);
			String verifier = uri.getQueryParameter("oauth_verifier");
			String token = uri.getQueryParameter("oauth_token");
			// Both parameters are required. If either is missing or empty, an error toast is
			// shown, the screen closes and false is returned.
			if (!TextUtils.isEmpty(verifier) && !TextUtils.isEmpty(token)) {
				fetchAccessToken(verifier, token);
				result = true;
			} else {
				Toast.makeText(this, R.string.error_on_auth, Toast.LENGTH_SHORT).show();
				finish();
			}
			
		}
		return result;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a provider there is nothing to sign in to, so the screen closes before any
		// request is made.
		if (authProvider == null) {
			finish();
			return;
		}
		setTitleText(authProvider.getName());
		fetchRequestToken();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the static field only when finishing keeps it across a pause and resume, but
		// means the next launch needs a freshly assigned provider.
		if (isFinishing()) {
			authProvider = null;
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.e(intent.toString());
	}
}
