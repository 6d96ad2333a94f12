/*
 * Opens the detail page of a chosen search result by mapping its grid position to the adapter's
 * item.
 */
package com.zalnera.androidtv.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.ChannelItem;

/**
 * A result chosen opens its detail screen.
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
	final TVSearchResultActivity activity;

	GridItemClickListener(TVSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's openDetail does the navigation; this listener only turns the position into
		// its item.
		activity.gridAdapter.openDetail((ChannelItem) activity.gridAdapter.getItem(position));
	}
}
