package com.zalnera.androidtv.ui.recommend;

import android.view.View;

/** The focus on the home screen's featured video: the zoom. */
final class FeaturedFocusListener implements View.OnFocusChangeListener {
	private final TVRecommendActivity activity;

	FeaturedFocusListener(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.animateFocus(v, hasFocus);
		activity.refreshLayouts();
	}
}
