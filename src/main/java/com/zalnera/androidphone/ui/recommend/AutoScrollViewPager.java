/*
 * Adds timed auto play and touch handling to a ViewPager. scheduleScroll posts message 0 to an
 * AutoScrollHandler built on this pager, delayed by interval milliseconds. startAutoPlay and
 * stopAutoPlay set the autoPlaying flag and post or drop that message. When stopScrollWhenTouch is
 * set, dispatchTouchEvent pauses auto play for the length of a touch. It also decides whether the
 * parent may take over a vertical drag, and always passes the event on to ViewPager.
 */
package com.zalnera.androidphone.ui.recommend;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class AutoScrollViewPager extends ViewPager {

	/**
	 * 手动滑动和自动滑动的状态，false暂停自动 true启动自动
	 */
	private boolean autoPlaying = false;
	/**
	 * 轮播间隔时间，默认5秒
	 */
	private long interval = 5000;
	/**
	 * 是否触碰时暂停滚动
	 */
	private boolean stopScrollWhenTouch = true;


	private boolean isDragging = false;
	private int lastMotionX;
	private int lastMotionY;

	private int activePointerId = -1;
	private int touchSlop;
	private Handler handler = null;

	public AutoScrollViewPager(Context context) {
		this(context, null);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new AutoScrollHandler(this);
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
	}

	/**
	 * Removing first keeps at most one pending message, so repeated calls restart the delay
	 * instead of queueing several.
	 */
	final void scheduleScroll() {
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, interval);
	}

	/**
	 * Wraps to the first page after the last one: with 3 items on page 2, (2 + 1) % 3 gives 0.
	 * With no adapter or no items it goes to page 0.
	 */
	public void scrollToNext() {
		int index = this.getCurrentItem();
		setCurrentItem(getAdapter() != null && getAdapter().getCount() > 0 ? (index + 1)
				% getAdapter().getCount()
				: 0, true);

	}

	public void requestParentDisallowIntercept(boolean disallowIntercept) {
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}

	/**
	 * 启动自动播放
	 */
	public void startAutoPlay() {
		// The guard keeps a second call from resetting the delay that is already pending.
		if (!autoPlaying) {
			autoPlaying = true;
			scheduleScroll();
		}
	}

	/**
	 * 暂停自动播放
	 */
	public void stopAutoPlay() {
		if (autoPlaying) {
			autoPlaying = false;
			handler.removeMessages(0);
		}
	}

	public boolean isAutoPlaying() {
		return autoPlaying;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isDragging = false;
			lastMotionX = (int) ev.getX();
			lastMotionY = (int) ev.getY();
			activePointerId = ev.getPointerId(0);
			// Until a move shows the gesture is vertical, parents may not take it over.
			requestParentDisallowIntercept(true);
			if (stopScrollWhenTouch) {
				stopAutoPlay();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// An index of -1 means the tracked finger is not in this event, so the move is
			// ignored.
			final int pointerIndex = ev.findPointerIndex(activePointerId);
			if (pointerIndex == -1)
				break;
			final int x = (int) ev.getX(pointerIndex);
			final int y = (int) ev.getY(pointerIndex);
			int deltaX = x - lastMotionX;
			int deltaY = y - lastMotionY;

			// A horizontal drag only sets isDragging. The parent stays blocked, and the vertical
			// test below is then skipped.
			if ((Math.abs(deltaX) > touchSlop)
					&& (Math.abs(deltaX) > Math.abs(deltaY))) {
				isDragging = true;
			}
			// A mostly vertical drag hands the gesture back to the parent: with a slop of 8,
			// deltaX 4 and deltaY 20 pass both tests (20 > 8 and 20 > 4 + 6).
			if (!isDragging && (Math.abs(deltaY) > touchSlop)
					&& Math.abs(deltaY) > (Math.abs(deltaX) + 6)) {
				requestParentDisallowIntercept(false);
				isDragging = true;
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isDragging) {
				isDragging = false;
				activePointerId = -1;
			}
			// Auto play restarts on every up or cancel while stopScrollWhenTouch is set, even if
			// it was off before the touch.
			if (stopScrollWhenTouch) {
				startAutoPlay();
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}
}
