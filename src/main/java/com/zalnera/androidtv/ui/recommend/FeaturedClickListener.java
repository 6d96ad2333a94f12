package com.zalnera.androidtv.ui.recommend;

import android.view.View;

/** A video of the home screen (featured or in the grid): opens its detail page. */
final class FeaturedClickListener implements View.OnClickListener {
	private final TVRecommendActivity activity;

	FeaturedClickListener(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openDetail(v);
	}
}
