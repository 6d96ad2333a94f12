/*
 * Relays selection events to the activity: an empty report leaves edit mode, and each change
 * passes the count and all-selected flag to updateDeleteState.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.ui.download.SelectionListener;

class BaseEditSelectionCallback implements SelectionListener {
	
	final BaseEditActivity activity;
	
	BaseEditSelectionCallback(BaseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmpty() {
		activity.setEditMode(false);
	}

	@Override
	public void onSelectionChanged(int count, boolean isAllSelected) {
		activity.updateDeleteState(count, isAllSelected);
	}

}
