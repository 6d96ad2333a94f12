package com.zalnera.androidpad.ui.videoplayer.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.EpisodeItem;

/**
 * A tap on the episode grid: the episode becomes the selected one and the page plays it.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final PlayerDetailFragment fragment;

	ItemClickListener(PlayerDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof EpisodeItem)) {
			return;
		}
		fragment.setEpisode((EpisodeItem) item);
		if (fragment.playerListener != null) {
			fragment.playerListener.onEpisodeSelected((EpisodeItem) item);
		}
	}
}
