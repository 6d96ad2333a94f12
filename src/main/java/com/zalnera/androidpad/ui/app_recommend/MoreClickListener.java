package com.zalnera.androidpad.ui.app_recommend;

import android.content.Intent;
import android.view.View;

/** The app page's button while no app is shown on it: the list of recommended apps opens. */
class MoreClickListener implements View.OnClickListener {

	private final AppRecommendDetailActivity activity;

	MoreClickListener(AppRecommendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AppRecommendActivity.class));
		activity.finish();
	}
}
