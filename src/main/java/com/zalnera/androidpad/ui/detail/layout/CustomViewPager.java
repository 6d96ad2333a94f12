/*
 * A ViewPager that leaves touches inside one excluded child view to that child instead of starting
 * a page swipe. onInterceptTouchEvent finds the view, either as set or by a lazy lookup of
 * excludedViewId, and gets its rectangle from getViewRect. It declines to intercept when the touch
 * point falls inside that rectangle.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.util.Logger;

public class CustomViewPager extends ViewPager{
	private View excludedView;
	private int excludedViewId;
	private boolean useHitRect;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The touch coordinates are relative to the pager, so the rectangle must be too. Without hit
	 * rects, the pager's screen offset is subtracted: pager at (0,100) and view at (20,300) give
	 * top 200. getHitRect is relative to the view's parent.
	 */
	private Rect getViewRect(View view) {
		Rect r = null;
		if (useHitRect) {
			r = new Rect();
			view.getHitRect(r);
		} else {
			int[] offsets = new int[2];
			this.getLocationOnScreen(offsets);
			int offsetX = offsets[0];
			int offsetY = offsets[1];

			view.getLocationOnScreen(offsets);
			offsets[0] -= offsetX;
			offsets[1] -= offsetY;
			int left = offsets[0];
			int top = offsets[1];
			int right = left + view.getWidth();
			int bottom = top + view.getHeight();
			r = new Rect(left, top, right, bottom);
		}
		return r;
	}

	/**
	 * 多次滑动事件发生冲突
	 * 
	 * @param exclude
	 */
	public void setExcludedView(View exclude) {
		this.excludedView = exclude;
	}
	
	@Override
	public boolean arrowScroll(int direction)  { 
		Logger.e("as---------" + direction);
		return super.arrowScroll(direction); 
	} 

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The id lookup runs only while no view is set, and only when a non-zero id was given.
		if (excludedView == null && this.excludedViewId != 0) {
			excludedView = this.findViewById(this.excludedViewId);
		}
		View c = excludedView;
		if (c != null) {
			Rect inner = getViewRect(c);
			float x = event.getX();
			float y = event.getY();
			if (inner.contains((int)x, (int)y)) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

}
