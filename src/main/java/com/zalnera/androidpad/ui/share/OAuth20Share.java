/*
 * Implements the authorization-code flow for subclasses that supply the endpoints and client id.
 * prepare clears any old binding, getAuthUrl builds the approval page, and isCallbackUrl and
 * parseCode pick the code out of the redirect. fetchToken then posts that code to the token
 * endpoint and binds the returned account.
 */
package com.zalnera.androidpad.ui.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A share platform signed in with OAuth 2.0 (authorization code), at the endpoints the
 * subclass gives.
 */
public abstract class OAuth20Share extends ShareItem implements OAuth20Provider {

	protected OAuth20Share(Context context, String platform) {
		super(context, platform);
	}

	protected abstract String authorizeEndpoint();

	protected abstract String tokenEndpoint();

	protected abstract String clientId();

	/**
	 * isCallbackUrl matches URLs by prefix against this value, and fetchToken sends the same value
	 * that getAuthUrl used.
	 */
	protected String redirectUri() {
		return "http://share.example/oauth/" + getPlatformName();
	}

	@Override
	public void prepare() {
		// Clears every stored preference, including the token and the recent list, so isBound
		// stays false until fetchToken succeeds.
		unbind();
	}

	@Override
	public String getAuthUrl() {
		return Uri.parse(authorizeEndpoint()).buildUpon()
				.appendQueryParameter("client_id", clientId())
				.appendQueryParameter("response_type", "code")
				.appendQueryParameter("redirect_uri", redirectUri())
				.build().toString();
	}

	@Override
	public boolean isCallbackUrl(String url) {
		return url != null && url.startsWith(redirectUri());
	}

	@Override
	public String parseCode(String url) {
		String code = Uri.parse(url).getQueryParameter("code");
		// An empty code and an absent code both become null.
		return TextUtils.isEmpty(code) ? null : code;
	}

	@Override
	public boolean fetchToken(String code) {
		String reply = post(tokenEndpoint(), new String[] { "client_id", clientId(), "grant_type", "authorization_code",
				"code", code, "redirect_uri", redirectUri() });
		if (reply == null) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(reply);
			String token = json.optString("access_token");
			// A reply without access_token, such as an error object, fails without binding; uid
			// and name become empty strings when missing.
			if (TextUtils.isEmpty(token)) {
				return false;
			}
			bind(token, json.optString("uid"), json.optString("name"));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
