package com.zalnera.androidpad.ui.login;

import android.view.View;

/** The left tab was clicked: registration by username shows. */
class RegPrevListener implements View.OnClickListener {

	private final RegisterActivity activity;

	RegPrevListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(0);
	}
}
