/*
 * Forwards a click on a live card whose program is playing to LiveViewAdapter.openLive. It passes
 * the sports flag, video, program and row position captured when the card was bound.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

import com.zalnera.android.data.search.model.Competition;
import com.zalnera.android.data.search.model.SearchVideo;

class LiveCardClickListener implements View.OnClickListener {
	
	final LiveViewAdapter liveAdapter;
	final boolean isSports;
	final SearchVideo video;
	final Competition competition;
	final int position;
	
	LiveCardClickListener(LiveViewAdapter liveAdapter, boolean isSports, 
			 SearchVideo video, Competition competition, int position) {
		this.liveAdapter = liveAdapter;
		this.isSports = isSports;
		this.video = video;
		this.competition = competition;
		// This 0-based position is reported by openLive as position + 1.
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		liveAdapter.openLive(isSports, video, competition, position);
	}
	
}
