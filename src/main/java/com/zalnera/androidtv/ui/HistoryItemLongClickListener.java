/*
 * Records the held tile as the activity's focusedView, then shows the activity's confirm dialog
 * with cancel and ok labels.
 */
package com.zalnera.androidtv.ui;

import android.view.View;

import com.zalnera.androidtv.R;

/** A history tile held down: asks whether to delete it (confirm type 1). */
final class HistoryItemLongClickListener implements View.OnLongClickListener {
	private final TVHistoryNewActivity activity;

	HistoryItemLongClickListener(TVHistoryNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.focusedView = v;
		// The message string takes no argument, so it does not name the tile.
		activity.showConfirmDialog(activity, activity.getString(R.string.tv_history_delete_title),
				activity.getString(R.string.tv_history_delete_one),
				activity.getString(R.string.btn_confirm_cancel), activity.getString(R.string.btn_confirm_ok), 1);
		// Returning true consumes the long press, so no click fires after it.
		return true;
	}
}
