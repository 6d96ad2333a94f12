package com.zalnera.androidpad.ui.usercenter;

import android.view.View;

/** A history row was clicked: its video's page opens. */
class ItemClickListener implements View.OnClickListener {

	private final UserVideoHistoryAdapter adapter;
	private final int position;

	ItemClickListener(UserVideoHistoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.playItem(position, 0);
	}
}
