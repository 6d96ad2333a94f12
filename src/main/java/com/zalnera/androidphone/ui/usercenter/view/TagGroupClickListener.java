package com.zalnera.androidphone.ui.usercenter.view;

import android.view.View;

/**
 * Set on the tag group itself so that a tap on its background stays there and does not reach the
 * views beneath; the tags have their own listener.
 */
class TagGroupClickListener implements View.OnClickListener {

	final FloatTagGroup group;

	TagGroupClickListener(FloatTagGroup group) {
		this.group = group;
	}

	@Override
	public void onClick(View v) {
	}
}
