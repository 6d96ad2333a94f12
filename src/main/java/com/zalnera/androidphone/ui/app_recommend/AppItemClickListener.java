package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

/** A tap on a hot app's cell acts as its button. */
class AppItemClickListener implements View.OnClickListener {

	private final AppHotListAdapter adapter;
	private final AppItemHolder holder;

	AppItemClickListener(AppHotListAdapter adapter, AppItemHolder holder) {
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
