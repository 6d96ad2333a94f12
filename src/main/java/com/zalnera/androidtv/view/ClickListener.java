/*
 * Forwards a poster's click to the adapter's item listener with the item, context and tab fixed at
 * construction.
 */
package com.zalnera.androidtv.view;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.model.ChannelItem;

/** A poster clicked: the adapter's item listener gets its item. */
final class ClickListener implements View.OnClickListener {
	private final TVListGridViewAdapter adapter;
	private final Context context;
	private final ChannelItem item;
	private final int tabId;

	ClickListener(TVListGridViewAdapter adapter, Context context, ChannelItem item, int tabId) {
		this.adapter = adapter;
		this.context = context;
		this.item = item;
		this.tabId = tabId;
	}

	@Override
	public void onClick(View v) {
		// Looked up on each click, so a listener set later still applies; with none set, the click
		// is ignored.
		if (adapter.itemListener != null) {
			adapter.itemListener.onItemClicked(context, item, tabId);
		}
	}
}
