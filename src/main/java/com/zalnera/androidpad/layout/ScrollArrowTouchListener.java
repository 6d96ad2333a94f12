package com.zalnera.androidpad.layout;

import android.view.MotionEvent;
import android.view.View;

/**
 * While the play list is scrolled, shows the left arrow when items lie to the left and the right
 * arrow when items lie to the right. The touch itself goes on to the scroll view.
 */
class ScrollArrowTouchListener implements View.OnTouchListener {

	private final HorizontalTextListViewForPlayer list;

	ScrollArrowTouchListener(HorizontalTextListViewForPlayer list) {
		this.list = list;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		list.computeTotalWidth();
		int x = list.scrollView.getScrollX();
		int shown = list.scrollView.getWidth();
		list.arrowLeft.setVisibility(x > 0 ? View.VISIBLE : View.INVISIBLE);
		list.arrowRight.setVisibility(x + shown < list.totalWidth ? View.VISIBLE : View.INVISIBLE);
		return false;
	}
}
