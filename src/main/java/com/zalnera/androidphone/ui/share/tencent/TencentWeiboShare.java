/*
 * Supplies the Tencent Weibo values of an OAuth2ShareTarget: its own authorize, token, post and
 * friends endpoints, the display name, the redirect prefix, the 140-character cap and platform id
 * 7. The entryKey is inherited from the base class.
 */
package com.zalnera.androidphone.ui.share.tencent;

import android.content.Context;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.OAuth2ShareTarget;

/**
 * Share as a Tencent Weibo post (platform 7); friends are @-mentioned by their account name.
 */
public class TencentWeiboShare extends OAuth2ShareTarget {

	public TencentWeiboShare(Context context) {
		super(context, "share_tencent_weibo");
	}

	@Override
	protected String getAuthorizeUrl() {
		// Unlike the two QQ targets, this one authorizes on its own Weibo host rather than on the
		// graph API.
		return "https://open.t.qq.example/cgi-bin/oauth2/authorize";
	}

	@Override
	protected String getTokenUrl() {
		return "https://open.t.qq.example/cgi-bin/oauth2/access_token";
	}

	@Override
	protected String getPublishUrl() {
		return "https://open.t.qq.example/api/t/add";
	}

	@Override
	protected String getFriendsUrl() {
		return "https://open.t.qq.example/api/friends/idollist";
	}

	/** A post holds at most 140 characters. */
	@Override
	public int getShareIcon() {
		return 140;
	}

	@Override
	public String getShareKey() {
		return context.getString(R.string.share_tencent);
	}

	@Override
	public String getUrlPrefix() {
		// This is the redirect prefix the base class is given for this target's login.
		return "http://www.videosite.example/oauth/tencent";
	}

	@Override
	public int getPlatformId() {
		return 7;
	}
}
