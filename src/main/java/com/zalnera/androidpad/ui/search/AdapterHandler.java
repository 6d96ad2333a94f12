package com.zalnera.androidpad.ui.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** An episode has gone to the player: the list's wait dialog closes. */
class AdapterHandler extends Handler {

	static final int MSG_PLAYED = 1;

	private final MassLibraryVideoListAdapter adapter;

	AdapterHandler(MassLibraryVideoListAdapter adapter) {
		super(Looper.getMainLooper());
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_PLAYED && adapter.loadingDialog.isShowing()) {
			adapter.loadingDialog.dismiss();
		}
	}
}
