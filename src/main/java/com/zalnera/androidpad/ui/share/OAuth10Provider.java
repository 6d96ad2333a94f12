package com.zalnera.androidpad.ui.share;

/**
 * An OAuth 1.0 platform as OAuth10Activity drives it: a request token, the user's approval in a
 * web page that redirects to the callback, then the access token.
 */
public interface OAuth10Provider {
	String getName();

	boolean isCallbackUrl(String url);

	/** Fetches a request token and returns the page where the user approves it; null on failure. */
	String fetchRequestToken();

	/** Exchanges the approved token for an access token and binds the account. */
	boolean fetchAccessToken(String verifier, String token);
}
