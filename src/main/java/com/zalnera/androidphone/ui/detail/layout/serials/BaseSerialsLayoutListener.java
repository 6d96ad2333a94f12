/*
 * Records subsetLayout's measured width into subsetCount after each global layout.
 * ScrollToTextRunnable later reads that value as the visible strip width.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.ViewTreeObserver;

class BaseSerialsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final BaseSerialsDetailView view;

	BaseSerialsLayoutListener(BaseSerialsDetailView view) {
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		view.subsetCount = view.subsetLayout.getWidth();
	}
}
