/*
 * Fetches the follow counts for activity.userId in the background and sends them to the activity's
 * handler as EpisodeClickListener.MSG_COUNTS.
 */
package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.util.Logger;

/** Loads the profile user's microblog counts ({following, fans}) and hands them to the handler. */
class ProgramViewHolder implements Runnable {

	private final FollowerCenterActivity activity;

	ProgramViewHolder(FollowerCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int[] counts = null;
		try {
			counts = DataProvider.getWeiboCounts(activity.getApplicationContext(), activity.userId);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// An exception, a null result or an array shorter than two entries sends nothing, so the
		// counts already on screen stay.
		if (counts != null && counts.length >= 2) {
			activity.handler.sendMessage(activity.handler.obtainMessage(EpisodeClickListener.MSG_COUNTS, counts));
		}
	}
}
