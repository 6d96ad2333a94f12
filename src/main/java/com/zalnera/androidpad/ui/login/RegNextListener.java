package com.zalnera.androidpad.ui.login;

import android.view.View;

/** The right tab was clicked: registration by mail shows. */
class RegNextListener implements View.OnClickListener {

	private final RegisterActivity activity;

	RegNextListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pager.setCurrentItem(1);
	}
}
