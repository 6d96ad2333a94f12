/*
 * Supplies the item that RenderPushAction puts into the controller's intent: a PlayItem built from
 * the channel and video, with its start position set.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.ui.videoplayer.PlayItem;

/** Pushes a channel's video, from position (seconds). */
class PushChannelVideoAction extends RenderPushAction {

	private final ChannelInfo2 channel;
	private final VideoInfo video;
	private final int position;

	PushChannelVideoAction(DMCRenderListPopup popup, ChannelInfo2 channel, VideoInfo video, int position) {
		super(popup);
		this.channel = channel;
		this.video = video;
		this.position = position;
	}

	@Override
	PlayItem buildItem() {
		PlayItem item = new PlayItem(channel, video);
		// The item carries the start offset in seconds to the controller.
		item.position = position;
		return item;
	}
}
