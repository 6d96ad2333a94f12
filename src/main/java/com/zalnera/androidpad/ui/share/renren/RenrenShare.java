/*
 * Renren platform on the OAuth 2.0 base. It supplies Renren's authorize and token endpoints, its
 * app key, and the helper's redirect address, which both the approval link and the token request
 * send.
 */
package com.zalnera.androidpad.ui.share.renren;

import android.content.Context;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.OAuth20Share;

/** Renren. */
public class RenrenShare extends OAuth20Share {

	static final String API = "https://api.renren.com";

	public RenrenShare(Context context) {
		super(context, "renren");
	}

	@Override
	public String getName() {
		return context.getString(R.string.share_name_renren);
	}

	@Override
	public int getIconResId() {
		return R.drawable.share_renren;
	}

	@Override
	protected String authorizeEndpoint() {
		return "https://graph.renren.com/oauth/authorize";
	}

	@Override
	protected String tokenEndpoint() {
		return "https://graph.renren.com/oauth/token";
	}

	@Override
	protected String clientId() {
		return context.getString(R.string.share_renren_app_key);
	}

	@Override
	protected String redirectUri() {
		// Replaces the default per-platform redirect, so callback matching uses Renren's fixed
		// page.
		return RenRenShareHelper.getRedirectUri();
	}

	@Override
	public boolean share(String text, String link) {
		if (!isBound()) {
			return false;
		}
		String content = link == null ? text : text + " " + link;
		// Success means only that the status endpoint answered with a 2xx reply.
		return post(API + "/v2/status/put", new String[] { "access_token", getToken(), "content", content }) != null;
	}
}
