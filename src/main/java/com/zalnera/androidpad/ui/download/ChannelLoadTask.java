/*
 * Fetches a channel's info by its vid from the data provider and reports the outcome to the
 * activity's handler as a message.
 */
package com.zalnera.androidpad.ui.download;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.util.Logger;

/** Loads the channel whose episodes are offered for download. */
class ChannelLoadTask implements Runnable {

	private final DownloadSeriesSelectActivity activity;
	private final long channelVid;

	ChannelLoadTask(DownloadSeriesSelectActivity activity, long channelVid) {
		this.activity = activity;
		this.channelVid = channelVid;
	}

	@Override
	public void run() {
		ChannelInfo channel = null;
		// Any exception is logged and treated the same as no channel.
		try {
			channel = DataProvider.getChannelInfo(activity.getApplicationContext(), new ChannelInfo2(channelVid));
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// A null channel sends MSG_FAILED with a null obj; otherwise MSG_CHANNEL carries the
		// channel as obj.
		activity.handler.sendMessage(activity.handler.obtainMessage(
				channel == null ? SuggestionPanel.MSG_FAILED : SuggestionPanel.MSG_CHANNEL, channel));
	}
}
