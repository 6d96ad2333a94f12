package com.zalnera.androidpad.ui.detail;

import android.view.View;

import com.zalnera.androidpad.ui.list.ListController;

/**
 * Told by the subscriptions' list controller how many rows the list holds whenever its data
 * changes: the loading bar goes, and an emptied list leaves edit mode.
 */
class SubscribeControllerListener implements ListController.Listener {

	private final SubscribeActivity fragment;

	SubscribeControllerListener(SubscribeActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDataChanged(int count) {
		if (fragment.bottomBar != null) {
			fragment.bottomBar.setVisibility(View.GONE);
		}
		if (count == 0 && fragment.editMode) {
			fragment.toggleEditMode();
		}
	}
}
