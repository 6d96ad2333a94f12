package com.zalnera.androidpad.ui.shortvideo;

import android.view.View;

/** The "all" entry above the tree shows the whole category chosen in the left column. */
class ShortVideoToggleListener implements View.OnClickListener {

	private final ShortVideoActivity activity;

	ShortVideoToggleListener(ShortVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int position = activity.categoryAdapter.getSelectedPosition();
		if (position >= 0 && position < activity.categories.size()) {
			activity.selectGroup(((VideoCategory) activity.categories.get(position)).id);
		}
	}
}
