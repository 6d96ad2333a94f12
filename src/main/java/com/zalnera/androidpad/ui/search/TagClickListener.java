package com.zalnera.androidpad.ui.search;

import android.view.View;

/** A tag of a result row was clicked: the adapter's listener is told of the row's channel. */
class TagClickListener implements View.OnClickListener {

	private final SearchVideoSubAdapter adapter;

	TagClickListener(SearchVideoSubAdapter adapter, SearchTag tag) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.notifyListener(adapter.channel, false);
	}
}
