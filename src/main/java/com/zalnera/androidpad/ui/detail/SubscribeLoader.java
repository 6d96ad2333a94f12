/*
 * Fetches the details of every subscribed id through DataProvider.getChannels. It then posts the
 * id-keyed map to the fragment's handler as an MSG_CHANNELS message.
 */
package com.zalnera.androidpad.ui.detail;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.util.Logger;

import java.util.HashMap;

/** Loads the subscribed channels' details, by id, for their rows. */
class SubscribeLoader implements Runnable {

	private final SubscribeActivity fragment;

	SubscribeLoader(SubscribeActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		HashMap<Long, ChannelInfo2> channels = null;
		try {
			channels = DataProvider.getChannels(fragment.context.getApplicationContext(), fragment.pushManager.getSubscribedIds());
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// Sent even after a failure, with null as obj, so the handler gets exactly one reply per
		// run.
		fragment.handler.sendMessage(fragment.handler.obtainMessage(AdapterHandler.MSG_CHANNELS, channels));
	}
}
