/*
 * Forwards a click on a live item's playing-status button to LiveViewAdapter.openLive. It passes
 * the same arguments LiveCardClickListener passes for the card, captured at bind time.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

import com.zalnera.android.data.search.model.Competition;
import com.zalnera.android.data.search.model.SearchVideo;

class LivePlayClickListener implements View.OnClickListener {
	
	final LiveViewAdapter liveAdapter;
	final boolean isSports;
	final SearchVideo video;
	final Competition competition;
	final int position;
	
	LivePlayClickListener(LiveViewAdapter liveAdapter, boolean isSports, 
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
