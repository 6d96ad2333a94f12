package com.zalnera.androidpad.ui.live;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.VideoItem;

/** A live channel tapped in the list plays (the header cover is not a channel). */
class ProgramItemClickListener implements AdapterView.OnItemClickListener {

	static final int VIEW_FROM_LIVE = 32;

	private final LiveActivity activity;

	ProgramItemClickListener(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof VideoItem) {
			activity.playVideo((VideoItem) item, VIEW_FROM_LIVE, false);
		}
	}
}
