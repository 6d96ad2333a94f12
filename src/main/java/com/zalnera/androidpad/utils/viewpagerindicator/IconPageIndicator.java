/*
 * A horizontally scrolling strip of views inside an IconLinearLayout that tracks the selected page
 * of a bound ViewPager. A selection from either side marks the matching child as selected and
 * posts a scroll to bring it into view. The strip holds the pager's page-change listener and
 * passes each event on to the listener set on it.
 */
package com.zalnera.androidpad.utils.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.zalnera.androidpad.R;

public class IconPageIndicator extends HorizontalScrollView implements PageIndicator {
	private OnPageChangeListener pageChangeListener;
	private final IconLinearLayout tabContainer;
	private ViewPager viewPager;
	private int selectedPosition;
	/**
	 * Kept so a newer scroll can cancel an older one, and so the scroll can be posted again on
	 * attach or removed on detach.
	 */
	Runnable pendingScroll;

	public IconPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Disable the Scroll Bar
		setHorizontalScrollBarEnabled(false);
		// Make sure we center our children in the ScrollView
		tabContainer = new IconLinearLayout(context, R.attr.vpiIconPageIndicatorStyle);
		// The container wraps its content's width, fills the height and is centred in the scroll
		// view.
		addView(tabContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

	}

	/** Binds the pager: the strip follows its page changes, and a selection here shows that page. */
	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		pager.setOnPageChangeListener(this);
	}

	/** The pager's page changes go on to listener, as the strip now holds the pager's own listener. */
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	private void scrollToChild(int position) {
		View child = tabContainer.getChildAt(position);
		if (pendingScroll != null) {
			removeCallbacks(pendingScroll);
		}
		// Posting runs the scroll later on the UI thread instead of inside this call.
		pendingScroll = new ScrollToChildRunnable(this, child);
		post(pendingScroll);

	}

	@Override
	public void setCurrentItem(int position) {
		if (viewPager == null) {
			// setViewPager must be called before any selection.
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		selectedPosition = position;
		// If the page changes, the pager calls onPageSelected, which comes back here with the same
		// position. The pager does not dispatch again for an unchanged item, so this does not
		// loop.
		viewPager.setCurrentItem(position);

		final int tabCount = tabContainer.getChildCount();
		// Only the child at the position is marked selected and scrolled to. With a position
		// outside the children, none is selected and no scroll is posted.
		for (int i = 0; i < tabCount; i++) {
			final View child = tabContainer.getChildAt(i);
			final boolean isSelected = (i == position);
			child.setSelected(isSelected);
			if (isSelected) {
				scrollToChild(position);
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (pendingScroll != null) {
			// A scroll requested while detached is posted again once the view has a window.
			post(pendingScroll);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (pendingScroll != null) {
			// The pending scroll is removed so it does not run while the view has no window.
			removeCallbacks(pendingScroll);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Swipes update the strip first, and only then is the page passed on to the outside
		// listener.
		setCurrentItem(position);
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

}
