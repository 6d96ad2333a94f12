package com.zalnera.androidtv.ui.recommend;

import android.view.View;

/** The focus on a button of the home screen's last column: the zoom, and the screen scrolls when it crosses an edge. */
final class TailItemFocusListener implements View.OnFocusChangeListener {
	private final TVRecommendActivity activity;

	TailItemFocusListener(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.animateFocus(v, hasFocus);
		if (hasFocus) {
			activity.scrollToTailItem(v);
		}
		activity.refreshLayouts();
	}
}
