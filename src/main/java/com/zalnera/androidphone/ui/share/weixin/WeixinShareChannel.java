/*
 * Hands shares to the WeChat app as one plain-text ACTION_SEND aimed at its package. Every share
 * method goes through send, which checks that the app is installed, joins the optional shareTitle,
 * the text and the link with single spaces and starts WeChat, returning 200, or 10 when the
 * package is not found. Being installed also counts as logged in and authorized. mode only serves
 * as the platform id; the content sent is the same for either mode. shareTitle and shareImage are
 * public and are read at each share. The friend requests return empty pages.
 */
package com.zalnera.androidphone.ui.share.weixin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.AtUserItem;
import com.zalnera.androidphone.ui.share.AuthorizedSharePlatform;
import com.zalnera.androidphone.ui.share.FriendPage;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.SharePlatform;

/**
 * Share to WeChat: mode 1 to a chat (platform 1), mode 2 to the moments (platform 2). The share
 * is handed to the WeChat app; without it every share ends with code 10 (WeChat not installed).
 * ShareTask sets the title and picture before sharing.
 */
public class WeixinShareChannel extends SharePlatform implements AuthorizedSharePlatform {

	/**
	 * Both the install check and setPackage use this, so the intent can go only to WeChat.
	 */
	static final String WEIXIN_PACKAGE = "com.tencent.mm";

	/** WeChat is not on the device. */
	static final int NOT_INSTALLED = 10;

	private final int mode;

	/**
	 * Put before the text in each share when non-empty; nothing here clears it, so it stays in
	 * effect for later shares until it is replaced.
	 */
	public String shareTitle;

	/**
	 * A fallback link for image shares whose image argument is null.
	 */
	public String shareImage;

	public WeixinShareChannel(Context context, int mode) {
		this.context = context;
		this.mode = mode;
		this.prefs = context.getSharedPreferences("share_weixin", Context.MODE_PRIVATE);
	}

	/** Logged in means WeChat is there to share with. */
	@Override
	public Boolean isLoggedIn() {
		return isInstalled();
	}

	private boolean isInstalled() {
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, and that is
			// the only path by which this returns false.
			context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public int checkAuthorization() {
		// These are the same codes send returns: 200 when ready, 10 when WeChat is not installed.
		return isInstalled() ? 200 : NOT_INSTALLED;
	}

	private int send(String text, String link) {
		// This is checked on every send, not just at login, so an app removed since then gives 10
		// instead of startActivity throwing ActivityNotFoundException.
		if (!isInstalled()) {
			return NOT_INSTALLED;
		}
		StringBuilder content = new StringBuilder();
		if (!TextUtils.isEmpty(shareTitle)) {
			content.append(shareTitle);
		}
		if (!TextUtils.isEmpty(text)) {
			content.append(content.length() > 0 ? " " : "").append(text);
		}
		if (!TextUtils.isEmpty(link)) {
			content.append(content.length() > 0 ? " " : "").append(link);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setPackage(WEIXIN_PACKAGE);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, content.toString());
		// NEW_TASK lets this start from a context that is not an Activity.
		send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(send);
		return 200;
	}

	@Override
	public int shareText(String text) {
		return send(text, null);
	}

	@Override
	public int shareVideo(String video, String comment) {
		return send(comment, video);
	}

	@Override
	public int shareImage(String image, String comment) {
		// Only a null image falls back to shareImage; an empty string does not, and send then
		// leaves the link out.
		return send(comment, image != null ? image : shareImage);
	}

	@Override
	public int shareImageUrl(String image, String comment) {
		return send(comment, image != null ? image : shareImage);
	}

	@Override
	public int shareLink(String url, String comment) {
		return send(comment, url);
	}

	@Override
	public int shareSpecial(ShareParam param) {
		return send(param.getComment(), param.getUrl());
	}

	@Override
	public int getShareIcon() {
		return 1000;
	}

	@Override
	public String getShareKey() {
		return context.getString(R.string.share_weixin);
	}

	@Override
	public String getUrlPrefix() {
		return "";
	}

	@Override
	public FriendPage createRequest(int page, int pageSize, int autoMeta) {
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
		// Mode 1 or 2, as given to the constructor, is returned unchanged as the platform id.
		return mode;
	}
}
