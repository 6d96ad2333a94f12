package com.zalnera.androidtv.ui.recommend;

import android.view.View;

/** The focus on a video of the home screen's grid: the zoom, and the screen scrolls when it crosses an edge. */
final class GridFocusListener implements View.OnFocusChangeListener {
	private final TVRecommendActivity activity;

	GridFocusListener(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.animateFocus(v, hasFocus);
		if (hasFocus) {
			activity.scrollToGridItem(v);
		}
		activity.refreshLayouts();
	}
}
