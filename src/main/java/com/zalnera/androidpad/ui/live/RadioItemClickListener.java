/*
 * Handles a tap on a radio station row. It stores the station's index on the activity and on the
 * radio adapter, redraws the list, and plays the station from the live view.
 */
package com.zalnera.androidpad.ui.live;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.VideoItem;

/** A radio station tapped: it is marked as playing and plays. */
class RadioItemClickListener implements AdapterView.OnItemClickListener {

	private final LiveActivity activity;

	RadioItemClickListener(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof VideoItem)) {
			return;
		}
		// The position also counts header views, so they are subtracted. With two headers,
		// position 5 gives index 3 in the station list.
		int index = position - activity.listView.getHeaderViewsCount();
		activity.selectedIndex = index;
		if (activity.radioAdapter != null) {
			activity.radioAdapter.setSelectedIndex(index);
			activity.radioAdapter.notifyDataSetChanged();
		}
		activity.playVideo((VideoItem) item, ProgramItemClickListener.VIEW_FROM_LIVE, false);
	}
}
