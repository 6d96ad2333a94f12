package com.zalnera.androidpad.ui.videoplayer.layout;

import android.view.View;
import android.widget.RadioGroup;

import com.zalnera.android.data.model.EpisodeItem;

import java.util.ArrayList;

/**
 * A range button of the episode picker: its tag is a page index; the grid shows that page
 * (columnCount * rowCount episodes from index page * columnCount * rowCount).
 */
class RangeCheckedListener implements RadioGroup.OnCheckedChangeListener {

	private final PlayerSelectView view;

	RangeCheckedListener(PlayerSelectView view) {
		this.view = view;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View button = group.findViewById(checkedId);
		if (button == null || !(button.getTag() instanceof Integer) || view.episodes == null) {
			return;
		}
		int perPage = view.columnCount * view.rowCount;
		int start = (Integer) button.getTag() * perPage;
		int end = Math.min(start + perPage, view.episodes.size());
		ArrayList<EpisodeItem> page = new ArrayList<EpisodeItem>();
		for (int i = start; i < end; i++) {
			page.add(view.episodes.get(i));
		}
		view.showEpisodes(page);
	}
}
