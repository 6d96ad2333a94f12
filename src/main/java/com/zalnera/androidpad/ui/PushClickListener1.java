/*
 * Opens the first entry of the static pushInfos list through handlePushInfo. PushLoadTask fills
 * that list only when there are two or more entries, and a click does nothing while it is null or
 * empty.
 */
package com.zalnera.androidpad.ui;

import android.view.View;

import com.zalnera.android.data.model.PushInfo;

/** The recommend screen's push button 1 opens push entry 0. */
class PushClickListener1 implements View.OnClickListener {

	private final RecommendActivity activity;

	PushClickListener1(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (RecommendActivity.pushInfos != null && RecommendActivity.pushInfos.size() > 0) {
			activity.handlePushInfo((PushInfo) RecommendActivity.pushInfos.get(0));
		}
	}
}
