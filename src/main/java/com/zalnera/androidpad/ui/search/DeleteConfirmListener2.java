/*
 * Listens to the episode picker's page radio group: checking a page button rebuilds the layout's
 * episode rows for that page from the same episode map.
 */
package com.zalnera.androidpad.ui.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import java.util.TreeMap;

/** A page of the episode picker was checked: that page's episode rows show. */
class DeleteConfirmListener2 implements RadioGroup.OnCheckedChangeListener {

	private final MassLibraryVideoListAdapter adapter;
	private final LinearLayout layout;
	private final TreeMap<Integer, String> episodes;

	DeleteConfirmListener2(MassLibraryVideoListAdapter adapter, LinearLayout layout, TreeMap<Integer, String> episodes) {
		this.adapter = adapter;
		this.layout = layout;
		this.episodes = episodes;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View button = group.findViewById(checkedId);
		// The checked button's tag holds its page as an Integer; a checkedId with no matching
		// view, as when the check is cleared, or a tag of another type leaves the rows unchanged.
		if (button != null && button.getTag() instanceof Integer) {
			adapter.buildEpisodeRows(layout, episodes, (Integer) button.getTag());
		}
	}
}
