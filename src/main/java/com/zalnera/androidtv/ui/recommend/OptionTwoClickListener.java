package com.zalnera.androidtv.ui.recommend;

import android.view.View;

import com.zalnera.androidpad.ui.download.DownloadManager;

/** Play option 2 of the home screen's option popup chosen: it is kept, and its mark shows. */
final class OptionTwoClickListener implements View.OnClickListener {
	private final TVRecommendActivity activity;

	OptionTwoClickListener(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DownloadManager.saveOption(activity, "2");
		activity.optionCheckTwo.setVisibility(View.VISIBLE);
		activity.optionCheckOne.setVisibility(View.INVISIBLE);
	}
}
