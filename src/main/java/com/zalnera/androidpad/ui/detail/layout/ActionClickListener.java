package com.zalnera.androidpad.ui.detail.layout;

import android.view.View;

/** The follow button of a channel row was clicked: a logged-in user follows or unfollows it. */
class ActionClickListener implements View.OnClickListener {

	private final MyChannelItemLayout layout;

	ActionClickListener(MyChannelItemLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (layout.checkLogin()) {
			layout.toggleSubscription();
		}
	}
}
