package com.zalnera.androidpad.ui.share.weixin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.ShareItem;

/**
 * WeChat, to a chat (mode 1) or to the timeline (mode 2), through the WeChat app. The text sent
 * is the content, or title; the link is url when set, else built from the channel and video.
 */
public class WeixinShare extends ShareItem {

	static final String WEIXIN_PACKAGE = "com.tencent.mm";

	private final int mode;

	public String title;
	public String content;
	public String shareText;
	public boolean channelMode;
	public boolean isVod;
	public String channelId;
	public String videoId;
	public String targetId;
	public String url;
	public String coverUrl;
	public String imageUrl;
	/**
	 * A picked item's ids when answering WeChat's request for content (the history screen): the
	 * program's id, and its episode id or its own page address.
	 */
	public String shareId;
	public String shareUrl;
	/** The answer is a link to the item's page. */
	public boolean webPage;
	/** WeChat's request, as it opened the screen (its transaction goes back with the answer). */
	public Bundle extras;

	public WeixinShare(Context context, int mode) {
		super(context, mode == 2 ? "wx_timeline" : "wx_friend");
		this.mode = mode;
	}

	/** Answers a request from a WeChat chat. */
	public WeixinShare(Context context) {
		this(context, 1);
	}

	@Override
	public String getName() {
		return context.getString(mode == 2 ? R.string.send_to_timeline : R.string.send_to_friend);
	}

	@Override
	public int getIconResId() {
		return mode == 2 ? R.drawable.share_weixin_timeline : R.drawable.share_weixin;
	}

	public int getMode() {
		return mode;
	}

	public int getScene() {
		return mode;
	}

	@Override
	public int getShareType() {
		return mode;
	}

	/** -1 when the WeChat app is not installed, else 0. */
	public int getStatus() {
		try {
			context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
			return 0;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/** WeChat needs no account here. */
	@Override
	public boolean isBound() {
		return getStatus() == 0;
	}

	public boolean shareToSession() {
		return send(body(), 1);
	}

	public boolean shareToTimeline() {
		return send(body(), 2);
	}

	public boolean sendTextToFriend(String text) {
		return send(text, 1);
	}

	public boolean sendTextToTimeline(String text) {
		return send(text, 2);
	}

	public boolean sendImageToFriend() {
		return send(body(), 1);
	}

	public boolean sendImageToTimeline() {
		return send(body(), 2);
	}

	@Override
	public boolean share(String text, String link) {
		return send(link == null ? text : text + " " + link, mode);
	}

	String body() {
		String text = !TextUtils.isEmpty(shareText) ? shareText : !TextUtils.isEmpty(content) ? content : title;
		String link = !TextUtils.isEmpty(url) ? url : buildLink();
		if (text == null) {
			text = "";
		}
		return link == null ? text : text + " " + link;
	}

	private String buildLink() {
		String id = !TextUtils.isEmpty(channelId) ? channelId : targetId;
		if (TextUtils.isEmpty(id)) {
			return null;
		}
		String link = com.zalnera.androidpad.ui.share.ShareUtils.getShareUrl(id);
		return TextUtils.isEmpty(videoId) || videoId.equals(id) ? link : link + "?vid=" + videoId;
	}

	/** Sends the picked item back to the WeChat request in extras: its title and, for a page, its link. */
	public boolean send() {
		if (webPage && !TextUtils.isEmpty(shareId)) {
			if (shareUrl != null && shareUrl.startsWith("http")) {
				url = shareUrl;
			} else {
				channelId = shareId;
				videoId = shareUrl;
			}
		}
		return send(webPage ? body() : (title == null ? "" : title), mode);
	}

	/** Hands text to WeChat's share screen for scene (1 chat, 2 timeline); false without WeChat. */
	boolean send(String text, int scene) {
		if (getStatus() == -1) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(WEIXIN_PACKAGE);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra("Kdescription", text);
		intent.putExtra("scene", scene);
		if (extras != null) {
			intent.putExtra("_wxapi_basereq_transaction", extras.getString("_wxapi_basereq_transaction"));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			Logger.error(e.toString(), e);
			return false;
		}
	}
}
