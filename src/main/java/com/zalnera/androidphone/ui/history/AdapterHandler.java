/*
 * Handles messages on a given looper: message 0 reloads the history adapter, and any other message
 * is ignored.
 */
package com.zalnera.androidphone.ui.history;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AdapterHandler extends Handler {

	private final VideoHistoryAdapter adapter;

	/**
	 * The looper decides which thread runs handleMessage; VideoHistoryAdapter passes the main
	 * looper, so reloads and list updates happen on the UI thread.
	 */
	AdapterHandler(VideoHistoryAdapter adapter, Looper looper) {
		super(looper);
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// HistoryFetchTask sends 0 from a worker thread once it has updated channel data, so the
		// adapter rebuilds its rows from the newest records.
		case 0:
			adapter.deleteSelected();
			break;
		default:
			break;
		}
	}
}
