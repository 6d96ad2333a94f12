package com.zalnera.androidtv.ui.recommend;

import android.view.View;

/** The home screen's error view, primary button: hides the error and loads again. */
final class ErrorPrimaryListener implements View.OnClickListener {
	private final TVRecommendActivity activity;

	ErrorPrimaryListener(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.errorView.setVisibility(View.GONE);
		activity.loadRecommendData();
	}
}
