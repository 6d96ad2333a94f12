/*
 * A ListView that ignores touch and steps forward one item at a time through an AutoScrollHandler.
 * scrollToNextItem scrolls the next item to the top and queues the next step five seconds later,
 * and the chain ends once the first visible item is the last one. getListItemHight sizes the view
 * to show exactly two rows.
 */
package com.zalnera.androidphone.ui.fans.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 自动滚动listview
 *
 */
public class AutoScrollListView extends ListView {
	private Handler scrollHandler;
	private boolean scrolling = false;

	public AutoScrollListView(Context context) {
		this(context, null);
	}

	public AutoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollHandler = new AutoScrollHandler(this);
	}

	// 不响应触摸事件
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		return false;
	}

	/**
	 * Removes any queued step first, so repeated calls leave a single pending step, due 5000 ms
	 * later.
	 */
	private void scheduleNext() {
		scrollHandler.removeMessages(0);
		scrollHandler.sendEmptyMessageDelayed(0, 5000);
	}

	/**
	 * With 5 items and item 3 first visible, scrolls to 4 and queues another step; at 4 the check
	 * fails, nothing is queued and scrolling stops.
	 */
	public void scrollToNextItem() {
		int pos = getFirstVisiblePosition();

		if (getAdapter() != null && getAdapter().getCount() > 0 && pos < getAdapter().getCount() - 1) {
			pos++;
			smoothScrollToPositionFromTop(pos, 0);
			scheduleNext();
		}
	}

	// 设置listview高度为两个item的高度以及分割线高度
	public void getListItemHight() {
		ListAdapter listAdapter = this.getAdapter();
		if (listAdapter == null || listAdapter.getCount() <= 1) {
			return;
		}

		int totalHeight = 0;
		// measure(0, 0) measures each of the first two rows unconstrained; rows of 60 and 70 px
		// with a 2 px divider give 60 + 70 + 2 = 132 px.
		for (int i = 0; i < 2; i++) {
			View vv = listAdapter.getView(i, null, this);
			vv.measure(0, 0);
			totalHeight += vv.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = totalHeight + (getDividerHeight() * (2 - 1));
		setLayoutParams(params);
	}

}
