package com.zalnera.androidphone.ui.share.friend;

import android.content.Context;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.AtUserItem;
import com.zalnera.androidphone.ui.share.OAuth2ShareTarget;

/**
 * Share to friends of the user's own account on the site (platform 6): the share goes to the
 * friends chosen by id, so the @-list has no search.
 */
public class FriendShareTarget extends OAuth2ShareTarget {

	public FriendShareTarget(Context context) {
		super(context, "share_friend");
	}

	@Override
	protected String getAuthorizeUrl() {
		return "https://api.passport.videosite.example/oauth2/authorize";
	}

	@Override
	protected String getTokenUrl() {
		return "https://api.passport.videosite.example/oauth2/token";
	}

	@Override
	protected String getPublishUrl() {
		return "https://api.sns.videosite.example/share/friends";
	}

	@Override
	protected String getFriendsUrl() {
		return "https://api.sns.videosite.example/friends/list";
	}

	@Override
	public int getShareIcon() {
		return 140;
	}

	@Override
	public String getShareKey() {
		return context.getString(R.string.share_friend);
	}

	@Override
	public String getUrlPrefix() {
		return "http://www.videosite.example/oauth/friend";
	}

	@Override
	public String entryKey(AtUserItem item) {
		return item.userId;
	}

	@Override
	public int getPlatformId() {
		return 6;
	}
}
