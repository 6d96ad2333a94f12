package com.zalnera.androidpad.ui.live;

import android.view.View;

import com.zalnera.android.data.model.VideoItem;

/** A station's play button (its tag is the station) plays it. */
class ClickListener implements View.OnClickListener {

	private final LiveActivity activity;

	ClickListener(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof VideoItem) {
			activity.playVideo((VideoItem) v.getTag(), ProgramItemClickListener.VIEW_FROM_LIVE, false);
		}
	}
}
