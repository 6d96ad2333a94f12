package com.zalnera.androidpad.ui.detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 1: a virtual channel's episodes came (obj, or null on failure); 2: the channel is paid. */
class DetailMessageHandler extends Handler {

	private final ChannelDetailActivity activity;

	DetailMessageHandler(ChannelDetailActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 1) {
			activity.loadChannel(com.zalnera.androidpad.ui.detail.helper.DetailHelper.findEpisode(activity.channel,
					activity.selectedId));
		} else if (msg.what == 2) {
			activity.showPaidDownloadView();
		}
	}
}
