/*
 * Keeps two optional end marks in step with the scroll position: every scroll, every layout and
 * every setIndicators call works out again which sides still hide content.
 */
package com.zalnera.androidtv.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A row that scrolls sideways, with a mark at each end shown while there is more to see on that
 * side.
 */
public class TVHorizontalListView extends HorizontalScrollView {
	private View leftIndicator;
	private View rightIndicator;

	public TVHorizontalListView(Context context) {
		super(context);
	}

	public TVHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIndicators(View left, View right) {
		leftIndicator = left;
		rightIndicator = right;
		updateIndicators();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateIndicators();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateIndicators();
	}

	private void updateIndicators() {
		// Only the first child counts as the content; with no child the width is 0 and the right
		// mark hides.
		int contentWidth = getChildCount() > 0 ? getChildAt(0).getWidth() : 0;
		if (leftIndicator != null) {
			leftIndicator.setVisibility(getScrollX() > 0 ? VISIBLE : INVISIBLE);
		}
		if (rightIndicator != null) {
			// The right mark shows while the visible right edge falls short of the content, e.g.
			// scrollX 100 plus width 600 gives 700, less than 900.
			rightIndicator.setVisibility(getScrollX() + getWidth() < contentWidth ? VISIBLE : INVISIBLE);
		}
	}
}
