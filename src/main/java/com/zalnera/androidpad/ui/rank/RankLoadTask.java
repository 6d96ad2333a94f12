package com.zalnera.androidpad.ui.rank;

import java.util.ArrayList;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.ChannelInfo2;

/**
 * Loads the ranking of a category for a period ("day", "week", "month"); the screen's handler
 * shows it, in place of the list shown (truncate) or after it.
 */
class RankLoadTask implements Runnable {

	private final RankActivity activity;

	private final Context context;

	final int categoryId;

	final String period;

	final boolean truncate;

	ArrayList<ChannelInfo2> result;

	private volatile boolean cancelled;

	RankLoadTask(RankActivity activity, int categoryId, String period, boolean truncate) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.categoryId = categoryId;
		this.period = period;
		this.truncate = truncate;
	}

	void cancel() {
		cancelled = true;
	}

	boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void run() {
		result = DataProvider.getRankList(context, categoryId, period);
		if (!cancelled) {
			activity.handler.sendMessage(activity.handler.obtainMessage(RankHandler.RANK_LOADED, this));
		}
	}
}
