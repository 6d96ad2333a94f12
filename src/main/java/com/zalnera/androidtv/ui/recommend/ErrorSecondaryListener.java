package com.zalnera.androidtv.ui.recommend;

import android.view.View;

/** The home screen's error view, secondary button: leaves. */
final class ErrorSecondaryListener implements View.OnClickListener {
	private final TVRecommendActivity activity;

	ErrorSecondaryListener(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
