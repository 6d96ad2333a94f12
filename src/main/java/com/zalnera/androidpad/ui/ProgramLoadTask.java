/*
 * doInBackground fetches one date's programmes through DataProvider, using the activity's
 * videoInfo and dateFormat. onPostExecute then runs on the main thread: it wraps the programmes in
 * a ProgramListAdapter, hides the detail view and shows the list.
 */
package com.zalnera.androidpad.ui;

import java.util.ArrayList;
import java.util.Date;

import android.os.AsyncTask;
import android.view.View;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.live.LivePragram;

/** Loads a channel's programmes of a day and lists them in place of the channel's details. */
class ProgramLoadTask extends AsyncTask<Date, Void, ArrayList<LivePragram>> {

	private final LiveDetailActivity activity;

	ProgramLoadTask(LiveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList<LivePragram> doInBackground(Date... dates) {
		// No date, or a null one, means today.
		Date day = dates.length > 0 && dates[0] != null ? dates[0] : new Date();
		return DataProvider.getLivePrograms(activity.getApplicationContext(), activity.videoInfo,
				activity.dateFormat.format(day));
	}

	@Override
	protected void onPostExecute(ArrayList<LivePragram> programs) {
		// A result that arrives after the screen is finishing, or after a newer task replaced
		// activity.loadTask, is dropped, so a stale day never replaces the current one.
		if (activity.isFinishing() || activity.loadTask != this) {
			return;
		}
		// A null result becomes an empty list, so the adapter never holds null.
		activity.programAdapter = new ProgramListAdapter(activity,
				programs != null ? programs : new ArrayList<LivePragram>());
		activity.programList.setAdapter(activity.programAdapter);
		activity.detailView.setVisibility(View.GONE);
		activity.listContainer.setVisibility(View.VISIBLE);
		activity.programList.setVisibility(View.VISIBLE);
	}
}
