package com.zalnera.androidtv.ui;

import android.view.View;

import com.zalnera.androidtv.R;

/**
 * A tile of the unfinished downloads: dark name while focused, the zoom, and the paging when the focus
 * crosses a group of five.
 */
final class FirstItemFocusListener implements View.OnFocusChangeListener {
	private final TVDownloadActivity activity;

	FirstItemFocusListener(TVDownloadActivity activity) {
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
			activity.scrollFirstListTo(v);
		}
		activity.invalidateLists();
	}
}
