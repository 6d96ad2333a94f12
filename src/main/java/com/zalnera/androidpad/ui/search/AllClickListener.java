package com.zalnera.androidpad.ui.search;

import android.view.View;

/** The all button of a tag list: the adapter's listener is told of the row's channel. */
class AllClickListener implements View.OnClickListener {

	private final SearchVideoSubAdapter adapter;

	AllClickListener(SearchVideoSubAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.notifyListener(adapter.channel, false);
	}
}
