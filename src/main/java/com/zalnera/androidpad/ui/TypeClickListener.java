package com.zalnera.androidpad.ui;

import android.view.View;

/** A type label of the recommend screen shows that type's covers and videos. */
class TypeClickListener implements View.OnClickListener {

	private final RecommendActivity activity;

	private final int position;

	TypeClickListener(RecommendActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.selectType(position);
	}
}
