/*
 * Supplies the QQ-specific values of an OAuth2ShareTarget: authorize, token, publish and friends
 * endpoints on the QQ graph API, the display name, the redirect prefix, a length cap and platform
 * id 4. Each override returns a constant or a string resource, and the endpoint getters are
 * protected, for the base class to call.
 */
package com.zalnera.androidphone.ui.share.tencent;

import android.content.Context;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.AtUserItem;
import com.zalnera.androidphone.ui.share.OAuth2ShareTarget;

/**
 * Share to a QQ friend through the QQ web API (platform 4).
 */
public class QqShare extends OAuth2ShareTarget {

	public QqShare(Context context) {
		// The second argument is a per-target key, distinct from the share_qzone and
		// share_tencent_weibo keys of the other targets.
		super(context, "share_qq");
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
		return "https://graph.qq.example/share/add_share";
	}

	@Override
	protected String getFriendsUrl() {
		// This is the same friends endpoint QzoneShare uses; of the endpoints, only the publish
		// URL differs between the two QQ targets.
		return "https://graph.qq.example/relation/get_friends";
	}

	/** The longest text QQ takes. */
	@Override
	public int getShareIcon() {
		return 600;
	}

	@Override
	public String getShareKey() {
		return context.getString(R.string.share_qq);
	}

	@Override
	public String getUrlPrefix() {
		return "http://www.videosite.example/oauth/qq";
	}

	@Override
	public String entryKey(AtUserItem item) {
		// @-list entries are keyed by user id, as in FriendShareTarget.
		return item.userId;
	}

	@Override
	public int getPlatformId() {
		return 4;
	}
}
