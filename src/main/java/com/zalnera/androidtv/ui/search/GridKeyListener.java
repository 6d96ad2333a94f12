package com.zalnera.androidtv.ui.search;

import android.view.KeyEvent;
import android.view.View;

/**
 * Paging with the remote: Down on the grid's last row loads the next page, Up on its first row the
 * previous one.
 */
final class GridKeyListener implements View.OnKeyListener {
	final TVSearchResultActivity activity;

	GridKeyListener(TVSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN || activity.currentResult == null) {
			return false;
		}
		int position = activity.gridView.getSelectedItemPosition();
		int columns = Math.max(1, activity.gridView.getNumColumns());
		int count = activity.resultList.size();
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position >= 0 && position / columns == (count - 1) / columns) {
			activity.loadData(true);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position >= 0 && position < columns
				&& activity.currentResult.getCurrentPage() > 1) {
			activity.loadData(false);
			return true;
		}
		return false;
	}
}
