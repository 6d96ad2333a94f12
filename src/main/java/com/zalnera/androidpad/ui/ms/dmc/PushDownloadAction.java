/*
 * Builds the PlayItem for a downloaded video, tagged with viewFrom, for RenderPushAction to hand
 * to the controller when a renderer is picked.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.videoplayer.PlayItem;

/** Pushes a downloaded video opened from the screen viewFrom names. */
class PushDownloadAction extends RenderPushAction {

	private final DownloadInfo info;
	private final int viewFrom;

	PushDownloadAction(DMCRenderListPopup popup, DownloadInfo info, int viewFrom) {
		super(popup);
		this.info = info;
		this.viewFrom = viewFrom;
	}

	@Override
	PlayItem buildItem() {
		PlayItem item = new PlayItem(info);
		item.viewFrom = viewFrom;
		return item;
	}
}
