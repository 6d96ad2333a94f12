package com.zalnera.androidpad.ui.rank;

import android.view.View;

/** A category tab tapped is scrolled fully into sight. */
class CategoryClickListener implements View.OnClickListener {

	private final RankActivity activity;

	CategoryClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int left = v.getLeft() - (activity.tabScroll.getWidth() - v.getWidth()) / 2;
		activity.tabScroll.smoothScrollTo(Math.max(0, left), 0);
	}
}
