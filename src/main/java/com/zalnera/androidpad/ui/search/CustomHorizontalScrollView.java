/*
 * Horizontal scroll view that calls a registered listener whenever a scroll change leaves the
 * right edge of its last child exactly at the right edge of the visible area.
 */
package com.zalnera.androidpad.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {
	private EndReachedListener endReachedListener = null;

	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 注册滚动到末尾的监听
	 */
	public void setEndReachedListener(EndReachedListener listener) {
		endReachedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (getChildCount() > 0) {
			int itemWidth = getChildAt(getChildCount() - 1).getRight();
			// This fires only on exact alignment. With the last child's right edge at 1200 and a
			// width of 400, the callback runs when scrollX is 800.
			if (itemWidth - (getScrollX() + getWidth()) == 0) {
				if (endReachedListener != null) {
					endReachedListener.onEndReached();
				}
			}
		}

	}
}
