/*
 * Hands share text to Android's share chooser as one plain-text ACTION_SEND. Every share method
 * folds its comment and link into a single string through join and passes it to send, which
 * returns 200 once the chooser is started or -1 when the string is empty. The friend-list requests
 * return a new FriendPage with nothing set, and isLoggedIn answers true in every case.
 */
package com.zalnera.androidphone.ui.share.system;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.AtUserItem;
import com.zalnera.androidphone.ui.share.FriendPage;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.SharePlatform;

/**
 * Share through the apps on the device (platform 3): the text and link go to Android's share
 * chooser. No login is needed and there is no friend list.
 */
public class SystemShareChannel extends SharePlatform {

	public SystemShareChannel(Context context) {
		this.context = context;
		// A preferences file of its own, named share_system and private to the app.
		this.prefs = context.getSharedPreferences("share_system", Context.MODE_PRIVATE);
	}

	@Override
	public Boolean isLoggedIn() {
		// There is no account to sign in to, so this does not depend on any stored state.
		return true;
	}

	/** Opens the chooser with the text; 200 once it is handed to the system, -1 with nothing to send. */
	private int send(String text) {
		// Null or empty text sends nothing, and -1 is the only failure code this class returns.
		if (TextUtils.isEmpty(text)) {
			return -1;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser's title is this platform's display name from getShareKey.
		Intent chooser = Intent.createChooser(send, getShareKey());
		// NEW_TASK is needed because context may not be an Activity, and starting an activity from
		// a non-Activity context without this flag throws.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
		// 200 only means the chooser was started, not that the user picked an app or that anything
		// was sent.
		return 200;
	}

	private static String join(String comment, String link) {
		if (TextUtils.isEmpty(comment)) {
			return link;
		}
		return TextUtils.isEmpty(link) ? comment : comment + " " + link;
	}

	@Override
	public int shareText(String text) {
		return send(text);
	}

	@Override
	public int shareVideo(String video, String comment) {
		return send(join(comment, video));
	}

	@Override
	public int shareImage(String image, String comment) {
		return send(join(comment, image));
	}

	@Override
	public int shareImageUrl(String image, String comment) {
		return send(join(comment, image));
	}

	@Override
	public int shareLink(String url, String comment) {
		return send(join(comment, url));
	}

	@Override
	public int shareSpecial(ShareParam param) {
		return send(join(param.getComment(), param.getUrl()));
	}

	/** The chooser takes any length. */
	@Override
	public int getShareIcon() {
		return Integer.MAX_VALUE;
	}

	@Override
	public String getShareKey() {
		return context.getString(R.string.share_system);
	}

	@Override
	public String getUrlPrefix() {
		return "";
	}

	@Override
	public FriendPage createRequest(int page, int pageSize, int autoMeta) {
		// There is no friend list here, so the page and size are ignored.
		return new FriendPage();
	}

	@Override
	public FriendPage createRequest(String key, int page, int pageSize, int autoMeta) {
		return new FriendPage();
	}

	@Override
	public String entryKey(AtUserItem item) {
		return item.nickname;
	}

	@Override
	public int getPlatformId() {
		return 3;
	}
}
