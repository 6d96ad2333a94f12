package com.zalnera.androidpad.ui.download;

import com.zalnera.androidpad.ui.ms.dmc.DMCRenderItem;
import com.zalnera.androidpad.ui.ms.dmc.SuggestionSelectListener;

/** No renderer chosen for a local video: it plays in the app's player. */
class LocalPlayCallback implements SuggestionSelectListener {

	private final LocalItemClickListener listener;
	private final String data;
	private final long id;

	LocalPlayCallback(LocalItemClickListener listener, String data, long id) {
		this.listener = listener;
		this.data = data;
		this.id = id;
	}

	@Override
	public void onCancel() {
		listener.startLocalPlayer(data, id);
	}

	@Override
	public void onSelected(DMCRenderItem device) {
	}
}
