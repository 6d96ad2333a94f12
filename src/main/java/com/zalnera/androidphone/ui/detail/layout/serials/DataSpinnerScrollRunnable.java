/*
 * Scrolls the spinner strip so the view at position lands near the middle. It takes that view's
 * left edge, subtracts half the visible width held in lastSelected, adds 30dp and clamps the
 * result at zero.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import com.zalnera.android.util.DisplayUtil;

class DataSpinnerScrollRunnable implements Runnable {
	final DataSpinnerView view;
	final int position;

	DataSpinnerScrollRunnable(DataSpinnerView view, int position) {
		this.view = view;
		this.position = position;
	}

	@Override
	public void run() {
		if (view.lastSelected < 0) {
			view.lastSelected = 0;
		}

		int width = view.groupLayout.getWidth();
		int scrollX = view.quarterViews[position].getLeft() - view.lastSelected / 2 + DisplayUtil.dip2px(view.context, 30.0D);
		if (scrollX < 0) {
			scrollX = 0;
		}

		// No scroll happens until a width has been measured, or when the content already fits
		// within the visible area.
		if ((view.lastSelected > 0) && (width > view.lastSelected)) {
			view.scrollView.scrollTo(scrollX, 0);
		}
	}
}
