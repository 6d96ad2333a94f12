/*
 * Runs off the main thread: fetches the programmes for the channel list id and, unless cancelled,
 * posts them to the sports screen's handler as MSG_CHANNELS.
 */
package com.zalnera.androidpad.ui.live;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.ChannelProgram;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/** Loads the programmes of the channels of list channelListId. */
class GameLoadTask extends LoadTask {

	private final LiveSportActivity activity;
	private final String channelListId;

	GameLoadTask(LiveSportActivity activity, String channelListId) {
		this.activity = activity;
		this.channelListId = channelListId;
	}

	@Override
	public void run() {
		ArrayList<ChannelProgram> channels = null;
		try {
			// A failed fetch is only logged; with channels still null no message is sent, so the
			// screen keeps what it shows.
			channels = DataProvider.getChannelPrograms(activity.getApplicationContext(), channelListId);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		if (!isCancelled() && channels != null) {
			activity.handler.sendMessage(activity.handler.obtainMessage(UiHandler.MSG_CHANNELS, channels));
		}
	}
}
