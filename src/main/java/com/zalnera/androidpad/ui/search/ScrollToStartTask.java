package com.zalnera.androidpad.ui.search;

import android.view.View;

/** Scrolls the live list back to its left end. */
class ScrollToStartTask implements Runnable {

	private final LiveVideoListView view;

	ScrollToStartTask(LiveVideoListView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.scrollView.fullScroll(View.FOCUS_LEFT);
	}
}
