package com.zalnera.androidtv.ui.recommend;

import android.view.View;

import com.zalnera.androidpad.ui.download.DownloadManager;

/** Play option 1 of the home screen's option popup chosen: it is kept, and its mark shows. */
final class ServiceBinder implements View.OnClickListener {
	private final TVRecommendActivity activity;

	ServiceBinder(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DownloadManager.saveOption(activity, "1");
		activity.optionCheckOne.setVisibility(View.VISIBLE);
		activity.optionCheckTwo.setVisibility(View.INVISIBLE);
	}
}
