package com.zalnera.androidpad.ui.history;

import android.view.View;

/** The delete button of the history screen (it shows the checked count): the checked rows go. */
class DeleteClickListener2 implements View.OnClickListener {

	private final HistoryActivity activity;

	DeleteClickListener2(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedCount <= 0) {
			return;
		}
		((BaseHistoryAdapter) activity.listView.getAdapter()).deleteSelected();
		activity.switchTab(activity.currentTab, activity.editMode);
	}
}
