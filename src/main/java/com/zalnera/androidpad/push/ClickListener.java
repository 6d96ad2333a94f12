package com.zalnera.androidpad.push;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;

/**
 * "Play" in a pushed message's dialog: its video plays, or, with none named, its channel's
 * detail page opens.
 */
class ClickListener implements DialogInterface.OnClickListener {

	private final NotificationActivity activity;

	ClickListener(NotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NewsMessage message = activity.message;
		Intent intent;
		if (!TextUtils.isEmpty(message.videoId) && TextUtils.isDigitsOnly(message.videoId)) {
			// As the web page's player bridge (ui.category.js.PlayerObj) plays a video id.
			intent = new Intent(activity, VideoPlayerFragmentActivity.class);
			intent.putExtra("videoPlayer_ChannelInfo", new ChannelInfo2(Long.parseLong(message.videoId)));
		} else {
			intent = new Intent(activity, ChannelDetailActivity.class);
			intent.putExtra("detail", new ChannelInfo2(message.channelId));
		}
		intent.putExtra("view_from", 10);
		activity.startActivity(intent);
	}
}
