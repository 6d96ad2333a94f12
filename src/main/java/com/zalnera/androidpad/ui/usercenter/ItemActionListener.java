package com.zalnera.androidpad.ui.usercenter;

import android.view.View;

/** The delete button of a history row was clicked: deleting it is confirmed first. */
class ItemActionListener implements View.OnClickListener {

	private final UserVideoHistoryAdapter adapter;
	private final Object item;

	ItemActionListener(UserVideoHistoryAdapter adapter, Object item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.confirmDelete(item);
	}
}
