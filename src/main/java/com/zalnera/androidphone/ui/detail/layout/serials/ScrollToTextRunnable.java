/*
 * Posted to centre a tab in the strip. The visible width it reads comes from subsetCount, which
 * BaseSerialsLayoutListener fills.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;

class ScrollToTextRunnable implements Runnable {
	final BaseSerialsDetailView view;
	final TextView textView;

	ScrollToTextRunnable(BaseSerialsDetailView view, TextView textView) {
		this.view = view;
		this.textView = textView;
	}

	// Scrolls the strip so the given tab sits near the middle of the visible area
	@Override
	public void run() {
		if (view.subsetCount < 0) {
			view.subsetCount = 0;
		}

		int width = view.subsetGroup.getWidth();
		// Example: a left edge of 500px and a visible width of 400px give 300px plus 30dp, clamped
		// at zero.
		int scrollX = textView.getLeft() - view.subsetCount / 2 + DisplayUtil.dip2px(view.context, 30.0D);
		if (scrollX < 0) {
			scrollX = 0;
		}
		// No scroll happens before a width is measured, or when all tabs already fit.
		if ((view.subsetCount > 0) && (width > view.subsetCount)) {
			view.subsetScroll.scrollTo(scrollX, 0);
		}
	}
}
