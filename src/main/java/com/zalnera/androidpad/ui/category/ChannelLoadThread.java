package com.zalnera.androidpad.ui.category;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.Channel;

import java.util.ArrayList;

/** Loads the notice channels (the marquee's texts by user group) and hands them to the screen. */
class ChannelLoadThread extends Thread {

	private final CategoryGridActivity activity;

	ChannelLoadThread(CategoryGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList<Channel> channels = DataService.get(activity.getApplicationContext()).getChannelCategoryList();
		if (channels != null) {
			activity.handler.sendMessage(activity.handler.obtainMessage(CategoryHandler.MSG_CHANNELS, channels));
		}
	}
}
