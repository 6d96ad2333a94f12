/*
 * Forwards adapter selection events to the folder activity: an empty list turns edit mode off, and
 * each selection change passes the count and all-selected flag to updateSelection.
 */
package com.zalnera.androidphone.ui.download;

class DownloadFolderSelectionListener implements SelectionListener{
	final DownloadFolderActivity activity;

	DownloadFolderSelectionListener(DownloadFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEmpty() {
		activity.setEditMode(false);
	}

	@Override
	public void onSelectionChanged(int count, boolean isAllSelected) {
		activity.updateSelection(count, isAllSelected);
	}
	
}
