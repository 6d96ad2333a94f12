package com.zalnera.androidtv.ui.detail;

import android.view.View;

import com.zalnera.android.data.model.Episode;

/** An episode button of the episode panel (TVDetailSubview) chosen: it plays (the button's tag is its position in the page). */
final class EpisodeClickListener implements View.OnClickListener {
	private final TVDetailSubview subview;

	EpisodeClickListener(TVDetailSubview subview) {
		this.subview = subview;
	}

	@Override
	public void onClick(View v) {
		int position = Integer.parseInt((String) v.getTag());
		Episode episode = (Episode) subview.displayedItems.get(position);
		subview.selectedEpisode = episode;
		subview.pendingFocusIndex = position;
		subview.notifyEpisodeSelected(episode);
	}
}
