/*
 * Mirrors edit-mode changes into the activity: stores the new flag, switches the edit bar to match
 * and disables it while the list adapter reports an empty list.
 */
package com.zalnera.androidphone.ui.download;

class DownloadDmpEditModeListener implements EditModeListener {
    final DownloadDMPListActivity activity;

    DownloadDmpEditModeListener(DownloadDMPListActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onEditModeChanged(boolean mode) {
        this.activity.isEditMode = mode;
        activity.editBar.setEdit(activity.isEditMode);
        activity.editBar.setDisable(activity.listAdapter.isListEmpty());
    }
    
}
