package com.zalnera.androidpad.ui.live;

import android.view.View;

/** The play toggle shows the bottom bar, which hides itself again after a while. */
class ToggleClickListener implements View.OnClickListener {

	private final LiveActivity activity;

	ToggleClickListener(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.bottomView.getVisibility() == View.VISIBLE) {
			activity.bottomView.setVisibility(View.GONE);
		} else {
			activity.bottomView.setVisibility(View.VISIBLE);
			activity.scheduleHide();
		}
	}
}
