package com.zalnera.androidtv.ui;

import android.view.View;

import com.zalnera.androidtv.R;

/**
 * A tile of the finished downloads: dark name while focused, the zoom, and the paging when the focus
 * crosses a group of five.
 */
final class SecondItemFocusListener implements View.OnFocusChangeListener {
	private final TVDownloadActivity activity;

	SecondItemFocusListener(TVDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (activity.pendingFocusRestore) {
			return;
		}
		activity.setTextFocused(v, hasFocus, R.id.name, 127);
		activity.setItemFocused(v, hasFocus);
		if (hasFocus) {
			activity.rememberFocus();
			activity.scrollSecondListTo(v);
		}
		activity.invalidateLists();
	}
}
