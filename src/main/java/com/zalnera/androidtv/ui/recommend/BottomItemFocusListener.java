package com.zalnera.androidtv.ui.recommend;

import android.view.View;

/** The focus on a channel of the home screen's bottom row: the zoom, and the screen scrolls when it crosses an edge. */
final class BottomItemFocusListener implements View.OnFocusChangeListener {
	private final TVRecommendActivity activity;

	BottomItemFocusListener(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.animateFocus(v, hasFocus);
		if (hasFocus) {
			activity.scrollToBottomItem(v);
		}
		activity.refreshLayouts();
	}
}
