/*
 * Centres a selected child in a horizontal scroll view with a smooth scroll, then clears the
 * indicator's pendingScroll so the next selection starts fresh.
 */
package com.zalnera.androidpad.utils.viewpagerindicator;

import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Scrolls an indicator so the selected child stands in its middle.
 */
class ScrollToChildRunnable implements Runnable {

	private final HorizontalScrollView indicator;

	private final View child;

	ScrollToChildRunnable(HorizontalScrollView indicator, View child) {
		this.indicator = indicator;
		this.child = child;
	}

	@Override
	public void run() {
		// Child left 300, width 100, indicator width 500: 300 - (500-100)/2 = 100, so the child at
		// 300..400 is centred in the visible 100..600.
		int scrollPos = child.getLeft() - (indicator.getWidth() - child.getWidth()) / 2;
		indicator.smoothScrollTo(scrollPos, 0);
		if (indicator instanceof IconPageIndicator) {
			((IconPageIndicator) indicator).pendingScroll = null;
		} else if (indicator instanceof TabPageIndicator) {
			((TabPageIndicator) indicator).pendingScroll = null;
		}
	}
}
