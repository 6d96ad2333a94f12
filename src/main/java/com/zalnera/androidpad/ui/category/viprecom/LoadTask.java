/*
 * A thread that fetches the tabs for the screen's channel and then the VIP covers, and stores both
 * on itself. It then posts itself as MSG_LOADED to the screen's RecommendHandler, whether or not
 * the fetch threw.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.ChannelTab;
import com.zalnera.android.data.model.CoverItem;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/** Loads the VIP screen's tabs (with their channels) and its covers, and hands them to the screen. */
class LoadTask extends Thread {

	private final VIPRecommendActivity activity;
	ArrayList<ChannelTab> tabs;
	ArrayList<CoverItem> covers;

	LoadTask(VIPRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Both calls share one try, so if the tabs call throws, the covers are never fetched and
		// the handler receives null fields.
		try {
			tabs = DataProvider.getChannelTabs(activity.getApplicationContext(), activity.channel.getId());
			covers = DataProvider.getVipCoverItems(activity.getApplicationContext());
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(RecommendHandler.MSG_LOADED, this));
	}
}
