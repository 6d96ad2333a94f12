package com.zalnera.androidtv.ui.recommend;

import android.view.View;

/** A button of the home screen's last column: its action (update, about, phone remote, play option). */
final class TailItemClickListener implements View.OnClickListener {
	private final TVRecommendActivity activity;
	private final int index;

	TailItemClickListener(TVRecommendActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.currentFocusView = v;
		activity.handleMenuAction(index);
	}
}
