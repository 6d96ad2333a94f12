/*
 * A click asks the search screen's suggest popup to clear its history; while no popup exists, the
 * click does nothing.
 */
package com.zalnera.androidpad.ui.search;

import android.view.View;

/** Forgets the earlier searches. */
class ClearHistoryClickListener implements View.OnClickListener {

	private final SearchActivity activity;

	ClearHistoryClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.suggestPopup != null) {
			activity.suggestPopup.clearHistory();
		}
	}
}
