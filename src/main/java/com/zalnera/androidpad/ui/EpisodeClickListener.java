package com.zalnera.androidpad.ui;

import android.view.View;

/** "Play" on the floating bar plays the last watched item again. */
class EpisodeClickListener implements View.OnClickListener {

	private final MainFragmentActivity activity;

	private final Object item;

	EpisodeClickListener(MainFragmentActivity activity, Object item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		activity.openPlayer(item);
	}
}
