package com.zalnera.androidpad.ui.share;

/**
 * An OAuth 2.0 platform as OAuth20Activity drives it: the approval page, the code in the
 * callback, then the token.
 */
public interface OAuth20Provider {
	String getName();

	void prepare();

	String getAuthUrl();

	boolean isCallbackUrl(String url);

	/** The "code" parameter of the callback url, or null. */
	String parseCode(String url);

	/** Exchanges code for a token and binds the account. */
	boolean fetchToken(String code);
}
