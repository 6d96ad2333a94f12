/*
 * Runs when the clear-all dialog is confirmed. The recent tab's records are cleared from the local
 * store, and any other tab's through HistorySyncManager under the signed-in user name. The current
 * tab is then selected again with edit mode off, which redraws it.
 */
package com.zalnera.androidpad.ui;

import android.content.DialogInterface;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.history.HistorySyncManager;
import com.zalnera.androidpad.R;

/** Confirmed: every record of the open tab is deleted. */
class HistoryClearConfirmListener implements DialogInterface.OnClickListener {

	private final HistoryActivity activity;

	HistoryClearConfirmListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.currentTab == R.id.tabRecent) {
			activity.historyStore.clear();
		} else {
			HistorySyncManager.getInstance(activity).clearRemote(UserSession.getUserName(activity), false);
		}
		activity.selectTab(activity.currentTab, false);
	}
}
