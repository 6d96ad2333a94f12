package com.zalnera.androidpad.ui.shortvideo;

import android.view.View;

/** The "all" entry above the tree shows the whole VIP category, the one the screen opens on. */
class VipToggleListener implements View.OnClickListener {

	static final int VIP_CATEGORY = 75099;

	private final VIPActivity activity;

	VipToggleListener(VIPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectGroup(VIP_CATEGORY);
	}
}
