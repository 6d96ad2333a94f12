/*
 * Wraps a Renren share for the Renren sign-in screen, giving that screen the approval page and the
 * fixed redirect address that RenrenShare also matches.
 */
package com.zalnera.androidpad.ui.share.renren;

/** The Renren sign-in page and its redirect. */
class RenRenShareHelper {

	private final RenrenShare share;

	RenRenShareHelper(RenRenOAuthActivity activity) {
		this.share = new RenrenShare(activity);
	}

	static String getRedirectUri() {
		return "http://graph.renren.com/oauth/login_success.html";
	}

	String getAuthorizeUrl() {
		return share.getAuthUrl();
	}

	RenrenShare getShare() {
		return share;
	}
}
