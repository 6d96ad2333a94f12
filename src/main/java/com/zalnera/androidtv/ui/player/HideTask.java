package com.zalnera.androidtv.ui.player;

import android.view.View;

/** Hides the loading overlay and ends its page's loading. */
final class HideTask implements Runnable {
	private final TVMediaLoading view;

	HideTask(TVMediaLoading view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.loading = false;
		view.hidePending = false;
		view.setVisibility(View.GONE);
	}
}
