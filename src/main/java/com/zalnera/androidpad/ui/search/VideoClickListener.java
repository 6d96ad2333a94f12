package com.zalnera.androidpad.ui.search;

import android.view.View;

import com.zalnera.android.data.model.VideoItem;

/** A live video of the list was clicked: the view's listener gets it. */
class VideoClickListener implements View.OnClickListener {

	private final LiveVideoListView view;
	private final VideoItem video;

	VideoClickListener(LiveVideoListView view, VideoItem video) {
		this.view = view;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		if (view.listener != null) {
			view.listener.onItemSelect(2, video.getId(), "live", 0, 0, false);
		}
	}
}
