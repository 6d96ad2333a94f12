/*
 * Render-selection listener whose cancel path starts VideoPlayerFragmentActivity. The channel, the
 * video and the screen's viewFrom go along as extras.
 */
package com.zalnera.androidpad.ui.detail;

import android.content.Intent;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;
import com.zalnera.androidpad.ui.ms.dmc.SuggestionSelectListener;

/** No renderer chosen: the video plays in the app's player. */
class PlayerResultCallback implements SuggestionSelectListener {

	private final ChannelDetailActivity activity;
	private final ChannelInfo channel;
	private final VideoInfo video;

	PlayerResultCallback(ChannelDetailActivity activity, ChannelInfo channel, VideoInfo video) {
		this.activity = activity;
		this.channel = channel;
		this.video = video;
	}

	@Override
	public void onCancel() {
		Intent intent = new Intent(activity, VideoPlayerFragmentActivity.class);
		intent.putExtra("videoPlayer_ChannelInfo", channel);
		intent.putExtra("videoPlayer_Video", video);
		// viewFrom is read from the activity at cancel time, while the channel and video are the
		// ones captured when the listener was built.
		intent.putExtra("view_from", activity.viewFrom);
		activity.startActivity(intent);
	}

	/**
	 * Left empty, so choosing a device starts nothing from this listener.
	 */
	@Override
	public void onSelected(DMCRenderItem device) {
	}
}
