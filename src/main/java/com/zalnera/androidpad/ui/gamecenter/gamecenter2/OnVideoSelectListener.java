package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.database.DataSetObserver;

/** The list's adapter changed: its rows are built again. */
class OnVideoSelectListener extends DataSetObserver {

	private final LinearLayoutMonitorListView view;

	OnVideoSelectListener(LinearLayoutMonitorListView view) {
		this.view = view;
	}

	@Override
	public void onChanged() {
		view.rebuildChildViews();
	}

	@Override
	public void onInvalidated() {
		view.rebuildChildViews();
	}
}
