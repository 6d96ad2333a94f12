package com.zalnera.androidpad.ui.app_recommend;

import android.view.View;

/** A tap on the description flips the toggle and shows the description whole or short accordingly. */
class DescClickListener extends ExpandClickListener {

	DescClickListener(AppRecommendDetailActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		activity.expandToggle.toggle();
		super.onClick(v);
	}
}
