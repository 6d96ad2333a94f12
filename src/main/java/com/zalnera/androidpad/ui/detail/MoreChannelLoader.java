package com.zalnera.androidpad.ui.detail;

import com.zalnera.android.data.follow.ChannelFollowItem;
import com.zalnera.android.util.Logger;

import java.util.List;

/** Loads the screen's request page of followable channels and hands it to the handler. */
class MoreChannelLoader implements Runnable {

	private final MoreChannelActivity activity;

	MoreChannelLoader(MoreChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<ChannelFollowItem> page = null;
		try {
			page = activity.request.load(activity.getApplicationContext());
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(page == null ? 2 : 1, page));
	}
}
