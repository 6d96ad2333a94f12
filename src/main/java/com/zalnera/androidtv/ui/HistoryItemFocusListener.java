package com.zalnera.androidtv.ui;

import android.view.View;

import com.zalnera.androidtv.R;

/**
 * A history tile: dark title while focused, the zoom, and the paging when the focus crosses a
 * group of five.
 */
final class HistoryItemFocusListener implements View.OnFocusChangeListener {
	private final TVHistoryNewActivity activity;

	HistoryItemFocusListener(TVHistoryNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.setItemTextColor(v, hasFocus, R.id.tv_videoName, 127);
		activity.onFocusChange(v, hasFocus);
		if (hasFocus) {
			activity.scrollToFocused(v);
		}
	}
}
