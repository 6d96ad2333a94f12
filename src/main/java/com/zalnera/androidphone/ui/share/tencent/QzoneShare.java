/*
 * Supplies the Qzone values of an OAuth2ShareTarget: the QQ graph API's authorize, token and
 * friends endpoints, a Qzone publish endpoint, the display name, the redirect prefix, a length cap
 * and platform id 5. It has no entryKey override, so the @-list key comes from OAuth2ShareTarget.
 */
package com.zalnera.androidphone.ui.share.tencent;

import android.content.Context;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.OAuth2ShareTarget;

/**
 * Share to the user's QQ space through the QQ web API (platform 5).
 */
public class QzoneShare extends OAuth2ShareTarget {

	public QzoneShare(Context context) {
		// share_qzone keeps this target apart from QqShare, which has every endpoint in common
		// with it except the publish one.
		super(context, "share_qzone");
	}

	@Override
	protected String getAuthorizeUrl() {
		return "https://graph.qq.example/oauth2.0/authorize";
	}

	@Override
	protected String getTokenUrl() {
		return "https://graph.qq.example/oauth2.0/token";
	}

	@Override
	protected String getPublishUrl() {
		// The publish URL is the only endpoint that tells this target apart from QqShare.
		return "https://graph.qq.example/qzone/add_share";
	}

	@Override
	protected String getFriendsUrl() {
		return "https://graph.qq.example/relation/get_friends";
	}

	/** The longest text a Qzone share takes. */
	@Override
	public int getShareIcon() {
		return 600;
	}

	@Override
	public String getShareKey() {
		return context.getString(R.string.share_qzone);
	}

	@Override
	public String getUrlPrefix() {
		return "http://www.videosite.example/oauth/qzone";
	}

	@Override
	public int getPlatformId() {
		return 5;
	}
}
