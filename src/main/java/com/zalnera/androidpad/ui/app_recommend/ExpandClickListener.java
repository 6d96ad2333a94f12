package com.zalnera.androidpad.ui.app_recommend;

import android.view.View;

/** The description's toggle: checked shows the whole description, unchecked its first five lines. */
class ExpandClickListener implements View.OnClickListener {

	static final int COLLAPSED_LINES = 5;

	final AppRecommendDetailActivity activity;

	ExpandClickListener(AppRecommendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.descView.setMaxLines(activity.expandToggle.isChecked() ? Integer.MAX_VALUE : COLLAPSED_LINES);
	}
}
