/*
 * Opens the second entry of the static pushInfos list through handlePushInfo. The size check needs
 * at least two entries, and a click does nothing while the list is null or shorter.
 */
package com.zalnera.androidpad.ui;

import android.view.View;

import com.zalnera.android.data.model.PushInfo;

/** The recommend screen's push button 2 opens push entry 1. */
class PushClickListener2 implements View.OnClickListener {

	private final RecommendActivity activity;

	PushClickListener2(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (RecommendActivity.pushInfos != null && RecommendActivity.pushInfos.size() > 1) {
			activity.handlePushInfo((PushInfo) RecommendActivity.pushInfos.get(1));
		}
	}
}
