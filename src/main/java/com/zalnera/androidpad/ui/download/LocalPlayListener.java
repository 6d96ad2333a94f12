/*
 * A renderer-choice callback for a downloaded video: cancelling the choice opens the listener's
 * player with the stored DownloadInfo. Picking a device does nothing here.
 */
package com.zalnera.androidpad.ui.download;

import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;
import com.zalnera.androidpad.ui.ms.dmc.SuggestionSelectListener;

/** No renderer chosen for a downloaded video: it plays in the app's player. */
class LocalPlayListener implements SuggestionSelectListener {

	private final DownloadItemClickListener listener;
	private final DownloadInfo info;

	LocalPlayListener(DownloadItemClickListener listener, DownloadInfo info) {
		this.listener = listener;
		this.info = info;
	}

	@Override
	public void onCancel() {
		listener.openPlayer(info);
	}

	/**
	 * Empty, so choosing a device triggers no action from this object.
	 */
	@Override
	public void onSelected(DMCRenderItem device) {
	}
}
