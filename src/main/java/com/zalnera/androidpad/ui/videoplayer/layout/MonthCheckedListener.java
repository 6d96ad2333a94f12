package com.zalnera.androidpad.ui.videoplayer.layout;

import android.view.View;
import android.widget.RadioGroup;

import com.zalnera.android.data.model.EpisodeItem;

import java.util.ArrayList;

/**
 * A month button of the episode picker: its tag is "yyyyMM"; the grid shows the episodes whose
 * date ("yyyyMMdd") starts with it.
 */
class MonthCheckedListener implements RadioGroup.OnCheckedChangeListener {

	private final PlayerSelectView view;

	MonthCheckedListener(PlayerSelectView view) {
		this.view = view;
	}

	/** The episodes dated in month ("yyyyMM"), in the picker's order. */
	private ArrayList<EpisodeItem> episodesOf(String month) {
		ArrayList<EpisodeItem> items = new ArrayList<EpisodeItem>();
		for (EpisodeItem episode : view.episodes) {
			if (episode.getDate() != null && episode.getDate().startsWith(month)) {
				items.add(episode);
			}
		}
		return items;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View button = group.findViewById(checkedId);
		Object month = button != null ? button.getTag() : null;
		if (month != null && view.episodes != null) {
			view.showEpisodes(episodesOf(month.toString()));
		}
	}
}
