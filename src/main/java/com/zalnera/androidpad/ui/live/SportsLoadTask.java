/*
 * Fetches the ProgramItems for a query on a LoadTask thread. It posts them to the activity's
 * UiHandler as MSG_PROGRAMS, or as MSG_FAILED when the fetch threw or returned null.
 */
package com.zalnera.androidpad.ui.live;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.program.ProgramItem;
import com.zalnera.android.data.model.live.ProgramQuery;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/** Loads a page of the sports or game programmes of query. */
class SportsLoadTask extends LoadTask {

	private final LiveSportActivity activity;
	private final Context context;
	private final ProgramQuery query;

	SportsLoadTask(LiveSportActivity activity, Context context, ProgramQuery query) {
		this.activity = activity;
		// Only the application context is kept for the fetch.
		this.context = context.getApplicationContext();
		this.query = query;
	}

	@Override
	public void run() {
		ArrayList<ProgramItem> programs = null;
		try {
			programs = DataProvider.getProgramItems(context, query);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// A task that was cancelled during the fetch posts nothing, so a stale page never reaches
		// the lists.
		if (!isCancelled()) {
			activity.handler.sendMessage(activity.handler.obtainMessage(
					programs == null ? UiHandler.MSG_FAILED : UiHandler.MSG_PROGRAMS, programs));
		}
	}
}
