package com.zalnera.androidpad.ui.videoplayer.layout;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RadioGroup;

import com.zalnera.android.data.model.ProgramDay;
import com.zalnera.androidpad.R;

import java.util.List;

/**
 * Loads the channel's programme days off the main thread; then today's button is checked, which
 * shows today's programmes. Nothing loaded shows the error view.
 */
class SuggestionPanel extends AsyncTask<Void, Void, List<ProgramDay>> {

	private final PlayerLiveSelectView view;

	SuggestionPanel(PlayerLiveSelectView view) {
		this.view = view;
	}

	@Override
	protected List<ProgramDay> doInBackground(Void... params) {
		if (view.channelId == null) {
			return null;
		}
		return view.channelManager.getProgramDays(view.channelId);
	}

	@Override
	protected void onPostExecute(List<ProgramDay> result) {
		view.programs = result;
		if (result == null || result.isEmpty()) {
			view.errorView.setVisibility(View.VISIBLE);
			return;
		}
		view.errorView.setVisibility(View.GONE);
		((RadioGroup) view.rootView.findViewById(R.id.day_group)).check(R.id.day_btn2);
	}
}
