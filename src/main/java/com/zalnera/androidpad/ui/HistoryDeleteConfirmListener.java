/*
 * Serves two screens, depending on the constructor. With a history screen and a record, it deletes
 * that record once the dialog is confirmed. With a settings screen and a DownloadManager, it opens
 * the folder picker when the row is clicked. The dialog callback acts only when the history screen
 * is set, and the view click only when the settings screen is set.
 */
package com.zalnera.androidpad.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.history.HistorySyncManager;
import com.zalnera.android.data.model.CloudHistoryItem;
import com.zalnera.android.data.model.WatchHistoryItem;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.FileExplorerActivity;

/**
 * On the history screen, the confirmed deletion of a record. On the settings screen, the download
 * folder row: a folder is picked from the current one, and the screen keeps it (request 0).
 */
class HistoryDeleteConfirmListener implements DialogInterface.OnClickListener, View.OnClickListener {

	private HistoryActivity history;

	/**
	 * The record whose deletion the dialog asks to confirm, fixed when the dialog is built.
	 */
	private Object item;

	private SettingsActivity settings;

	private DownloadManager manager;

	HistoryDeleteConfirmListener(HistoryActivity activity, Object item) {
		this.history = activity;
		this.item = item;
	}

	HistoryDeleteConfirmListener(SettingsActivity activity, DownloadManager manager) {
		this.settings = activity;
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (history == null) {
			return;
		}
		// A local record goes to the history store, and an account record through
		// HistorySyncManager under the user name; any other object is ignored, but the tab is
		// still redrawn.
		if (item instanceof WatchHistoryItem) {
			history.historyStore.delete((WatchHistoryItem) item);
		} else if (item instanceof CloudHistoryItem) {
			HistorySyncManager.getInstance(history).delete(UserSession.getUserName(history), (CloudHistoryItem) item);
		}
		// The tab is redrawn with its edit mode unchanged, so the delete buttons stay shown after
		// a delete made in edit mode.
		history.selectTab(history.currentTab, history.editMode);
	}

	@Override
	public void onClick(View v) {
		// When downloading is disabled, the row does nothing.
		if (settings == null || !manager.isEnabled()) {
			return;
		}
		// The picker starts at the current download path, passed as the "root" extra; request code
		// 0 identifies its result when the settings screen gets it back.
		settings.startActivityForResult(new Intent(settings, FileExplorerActivity.class)
				.putExtra("root", manager.getDownloadPath()), 0);
	}
}
