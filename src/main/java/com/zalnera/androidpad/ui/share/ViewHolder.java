/*
 * Dialog button listener that posts the WeChat share to the timeline and closes the share screen
 * only when posting reports success.
 */
package com.zalnera.androidpad.ui.share;

import android.content.DialogInterface;

import com.zalnera.androidpad.ui.share.weixin.WeixinShare;

/** Sends the WeChat share to the timeline. */
class ViewHolder implements DialogInterface.OnClickListener {

	private final ShareActivity activity;
	private final WeixinShare weixin;

	ViewHolder(ShareActivity activity, WeixinShare weixin) {
		this.activity = activity;
		this.weixin = weixin;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A false result leaves the screen open.
		if (weixin.shareToTimeline()) {
			activity.finish();
		}
	}
}
