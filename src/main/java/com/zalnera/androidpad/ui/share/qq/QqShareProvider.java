/*
 * Tencent Weibo platform on the OAuth 2.0 base, under the platform tag tx_weibo. It supplies the
 * endpoints and the app key, and posts a status with the stored token.
 */
package com.zalnera.androidpad.ui.share.qq;

import android.content.Context;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.OAuth20Share;

/** Tencent Weibo. */
public class QqShareProvider extends OAuth20Share {

	static final String API = "https://open.t.qq.com";

	public QqShareProvider(Context context) {
		super(context, "tx_weibo");
	}

	@Override
	public String getName() {
		return context.getString(R.string.share_name_qq);
	}

	@Override
	public int getIconResId() {
		return R.drawable.share_qq_pressed;
	}

	@Override
	protected String authorizeEndpoint() {
		return API + "/cgi-bin/oauth2/authorize";
	}

	@Override
	protected String tokenEndpoint() {
		return API + "/cgi-bin/oauth2/access_token";
	}

	@Override
	protected String clientId() {
		return context.getString(R.string.share_qq_app_key);
	}

	@Override
	public boolean share(String text, String link) {
		// An unbound account fails without sending any request.
		if (!isBound()) {
			return false;
		}
		String content = link == null ? text : text + " " + link;
		// openid is the uid stored by bind; the post counts as sent whenever the server answers
		// with a 2xx reply, whatever its body says.
		return post(API + "/api/t/add", new String[] { "access_token", getToken(), "oauth_consumer_key", clientId(),
				"openid", prefs.getString("uid", ""), "format", "json", "content", content }) != null;
	}
}
