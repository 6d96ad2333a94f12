package com.zalnera.androidpad.ui.duoting;

import android.view.View;

/** The title with the arrow opens the category panel, or closes it when open. */
class TitleClickListener implements View.OnClickListener {

	private final DuotingActivity activity;

	TitleClickListener(DuotingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.panelView.getVisibility() == View.VISIBLE) {
			activity.hideCategoryPanel();
		} else {
			activity.showCategoryPanel();
		}
	}
}
