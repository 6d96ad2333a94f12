/*
 * Handles taps on child rows of the result screen's expandable list and opens the channel's detail
 * only for channel rows.
 */
package com.zalnera.androidpad.ui.search;

import android.view.View;
import android.widget.ExpandableListView;

import com.zalnera.android.data.model.ChannelInfo2;

/** A channel tapped in the results opens its detail. */
class SearchResultChildClickListener implements ExpandableListView.OnChildClickListener {

	private final SearchResultActivity activity;

	SearchResultChildClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
		// The row's item is looked up in the adapter by group and child index, not read from the
		// tapped view.
		Object item = parent.getExpandableListAdapter().getChild(group, child);
		if (item instanceof ChannelInfo2) {
			activity.openChannelDetail((ChannelInfo2) item);
			// Returning true marks the click consumed; other row types return false and get the
			// list's default handling.
			return true;
		}
		return false;
	}
}
