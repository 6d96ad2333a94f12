/*
 * Stores subsetFrame's measured width in lastSelected after each global layout.
 * DataSpinnerScrollRunnable reads it as the visible strip width.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.ViewTreeObserver;

class DataSpinnerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final DataSpinnerView view;

	DataSpinnerLayoutListener(DataSpinnerView view) {
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		view.lastSelected = view.subsetFrame.getWidth();
	}
}
