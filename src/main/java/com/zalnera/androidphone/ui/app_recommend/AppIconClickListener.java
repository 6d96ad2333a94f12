package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

/** A tap on a hot app's icon acts as its button. */
class AppIconClickListener implements View.OnClickListener {

	private final AppHotListAdapter adapter;
	private final AppItemHolder holder;

	AppIconClickListener(AppHotListAdapter adapter, AppItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.downloadButton != null) {
			holder.downloadButton.performClick();
		}
	}
}
