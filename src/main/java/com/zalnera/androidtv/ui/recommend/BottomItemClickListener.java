package com.zalnera.androidtv.ui.recommend;

import android.view.View;

import com.zalnera.android.data.model.Navigator;

/** A channel of the home screen's bottom row: opens its list. */
final class BottomItemClickListener implements View.OnClickListener {
	private final TVRecommendActivity activity;

	BottomItemClickListener(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Navigator) {
			activity.currentFocusView = v;
			activity.openNavigator((Navigator) v.getTag());
		}
	}
}
