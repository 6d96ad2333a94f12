/*
 * Fetches the full ChannelInfo for the screen's detail on its own thread and posts it to the
 * screen's message handler as MSG_CHANNEL_LOADED.
 */
package com.zalnera.androidpad.ui.detail;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.Logger;

/** Loads the full channel behind the detail screen's summary. */
class LoadChannelThread extends Thread {

	private final ChannelDetailActivity activity;

	LoadChannelThread(ChannelDetailActivity activity) {
		super("LoadChannel");
		this.activity = activity;
	}

	@Override
	public void run() {
		ChannelInfo channel = null;
		try {
			channel = DataProvider.getChannelInfo(activity.getApplicationContext(), activity.detail);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// A null result and a thrown exception both become code 1001, so the receiver sees a
		// single kind of failure.
		if (channel == null) {
			activity.messageHandler.sendEmptyMessage(1001);
		} else {
			activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(ChannelDetailHandler.MSG_CHANNEL_LOADED, channel));
		}
	}
}
