package com.zalnera.androidpad.ui.search;

import android.view.View;

/** Forgets every earlier search of the history popup and closes it. */
class ClearHistoryListener implements View.OnClickListener {

	private final SearchHistoryPopupWindow popup;

	ClearHistoryListener(SearchHistoryPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.historyStore.deleteAll();
		popup.history.clear();
		popup.adapter.notifyDataSetChanged();
		popup.hide();
	}
}
