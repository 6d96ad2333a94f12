package com.zalnera.androidpad.ui.gamecenter.newserver;

import android.view.View;

/** The download button of a new-server game row was clicked: the row is marked and the adapter's listener told. */
class DownloadClickListener implements View.OnClickListener {

	private final NewServerAdapter adapter;
	private final int position;

	DownloadClickListener(NewServerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.checkedStates.put(position, true);
		if (adapter.listener != null) {
			adapter.listener.onDownloadClick(position);
		}
	}
}
