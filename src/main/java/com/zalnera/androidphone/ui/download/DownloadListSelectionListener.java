/*
 * Forwards adapter selection events to the download list activity: when the list becomes empty it
 * leaves edit mode and disables the edit button, and selection changes go to updateSelection.
 */
package com.zalnera.androidphone.ui.download;

class DownloadListSelectionListener implements SelectionListener{
	final DownloadListActivity activity;

	DownloadListSelectionListener(DownloadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmpty() {
		activity.setEditMode(false);
		activity.editButton.setDisable(true);
	}

	@Override
	public void onSelectionChanged(int count, boolean isAllSelected) {
		activity.updateSelection(count, isAllSelected);
	}
	
}
