package com.zalnera.androidpad.ui.transfer;

import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;
import com.zalnera.androidpad.ui.ms.dmc.SuggestionSelectListener;

/** The renderer choice for a transferred file: none chosen, it plays on this device. */
class PlayCallback implements SuggestionSelectListener {

	private final TransferHistoryItemClickListener listener;
	private final DownloadInfo info;

	PlayCallback(TransferHistoryItemClickListener listener, DownloadInfo info) {
		this.listener = listener;
		this.info = info;
	}

	@Override
	public void onCancel() {
		listener.playVideo(info);
	}

	@Override
	public void onSelected(DMCRenderItem device) {
	}
}
