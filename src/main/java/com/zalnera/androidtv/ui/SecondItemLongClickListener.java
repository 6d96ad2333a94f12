/*
 * A long press on a finished download's tile opens a delete confirmation naming the task's title;
 * type 2 is passed to the activity's confirm dialog with the cancel and ok labels.
 */
package com.zalnera.androidtv.ui;

import android.view.View;

import com.zalnera.androidpad.ui.download.provider.DownloadTask;
import com.zalnera.androidtv.R;

/** A tile of the finished downloads held down: asks whether to delete it (confirm type 2). */
final class SecondItemLongClickListener implements View.OnLongClickListener {
	private final TVDownloadActivity activity;

	SecondItemLongClickListener(TVDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		// The pressed tile is kept on the activity before the dialog opens.
		activity.focusedView = v;
		DownloadTask task = (DownloadTask) v.getTag();
		activity.showConfirmDialog(activity, activity.getString(R.string.tv_history_delete_title),
				activity.getString(R.string.tv_download_delete_one, task.title),
				activity.getString(R.string.btn_confirm_cancel), activity.getString(R.string.btn_confirm_ok), 2);
		// Returning true consumes the press, so no click, and so no playback, follows it.
		return true;
	}
}
