/*
 * Fetches the channel groups for one type id off the main thread. It then posts the task itself to
 * the more screen's handler: MSG_PAGE once the groups are filled in, or MSG_PAGE_FAILED when the
 * fetch threw or returned nothing.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/** Loads the category tree of the VIP channels and hands it to the screen (unless cancelled). */
class PageTask implements Runnable {

	private final VIPRecomMoreActivity activity;
	private final int typeId;
	final ArrayList<ChannelGroup> groups = new ArrayList<ChannelGroup>();
	/**
	 * Volatile, so a cancel() made on the main thread is seen by the worker running run().
	 */
	private volatile boolean cancelled;

	PageTask(VIPRecomMoreActivity activity, int typeId) {
		this.activity = activity;
		this.typeId = typeId;
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		ArrayList<ChannelGroup> loaded = null;
		try {
			loaded = DataProvider.getChannelGroups(activity.getApplicationContext(), typeId);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// A cancel that arrives before the fetch returns drops the result, and no message is sent.
		if (cancelled) {
			return;
		}
		if (loaded == null || loaded.isEmpty()) {
			activity.handler.sendMessage(activity.handler.obtainMessage(ListHandler.MSG_PAGE_FAILED, this));
			return;
		}
		groups.addAll(loaded);
		activity.handler.sendMessage(activity.handler.obtainMessage(ListHandler.MSG_PAGE, this));
	}
}
