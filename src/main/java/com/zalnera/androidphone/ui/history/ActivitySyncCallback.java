/*
 * Reacts to a finished history sync by having the HistoryActivity bind its listeners again.
 */
package com.zalnera.androidphone.ui.history;

class ActivitySyncCallback implements SyncCallback {
	
	private final HistoryActivity activity;
	
	ActivitySyncCallback(HistoryActivity activity){
		this.activity=activity;
	}

	@Override
	public void onResult(boolean success) {
		// Runs whatever the result, so a failed sync still leads to binding the listeners.
		activity.bindListeners();
	}
}
