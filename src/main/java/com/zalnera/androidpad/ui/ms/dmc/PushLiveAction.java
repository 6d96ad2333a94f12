/*
 * Gives RenderPushAction a PlayItem built from the live item, with no start position set, for the
 * chosen renderer.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import com.zalnera.android.data.model.VideoItem;
import com.zalnera.androidpad.ui.videoplayer.PlayItem;

/** Pushes a live channel. */
class PushLiveAction extends RenderPushAction {

	private final VideoItem live;

	PushLiveAction(DMCRenderListPopup popup, VideoItem live) {
		super(popup);
		this.live = live;
	}

	@Override
	PlayItem buildItem() {
		return new PlayItem(live);
	}
}
