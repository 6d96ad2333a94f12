/*
 * Builds one focusable text tab per adapter page and keeps the selection in step with a ViewPager.
 * setViewPager must come first: notifyDataSetChanged reads the bound pager, and setCurrentItem
 * throws without one. A tab click and the pager's onPageSelected both go to setCurrentItem, which
 * moves the pager, marks the matching tab selected and posts a centring scroll.
 */
package com.zalnera.androidpad.utils.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.zalnera.androidpad.R;

/**
 * A scrollable row of text tabs, one for each page of a ViewPager, titled by the adapter's page
 * titles. A tab click shows its page; the shown page's tab is selected and kept in view.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	private final IconLinearLayout tabLayout;

	private ViewPager viewPager;

	private int selectedIndex;

	/**
	 * Package-visible so ScrollToChildRunnable can clear it once it has run; it holds the last
	 * posted scroll, which a newer selection cancels.
	 */
	Runnable pendingScroll;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new IconLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
		addView(tabLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	public void setViewPager(ViewPager pager) {
		// Binding the same pager again neither re-registers the listener nor rebuilds the tabs.
		if (viewPager == pager) {
			return;
		}
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = pager;
		// Replaces any page-change listener the pager already had.
		pager.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/** Makes the tabs again from the adapter's pages. */
	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			// Each tab's index is fixed in its TabClick when it is made, so the tabs are rebuilt
			// whenever the pages change.
			TextView tab = new TextView(getContext(), null, R.attr.vpiTabPageIndicatorStyle);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setFocusable(true);
			tab.setOnClickListener(new TabClick(i));
			tabLayout.addView(tab, new android.widget.LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// A selection past the new last page is pulled back, e.g. 5 with 3 pages becomes 2; with
		// no pages it becomes -1 and no tab is selected.
		if (selectedIndex >= count) {
			selectedIndex = count - 1;
		}
		setCurrentItem(selectedIndex);
		requestLayout();
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		selectedIndex = item;
		viewPager.setCurrentItem(item);
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View child = tabLayout.getChildAt(i);
			boolean selected = i == item;
			child.setSelected(selected);
			if (selected) {
				if (pendingScroll != null) {
					// Drops the scroll still waiting from an earlier selection, so only the latest
					// one moves the strip.
					removeCallbacks(pendingScroll);
				}
				pendingScroll = new ScrollToChildRunnable(this, child);
				// Posted rather than run now, so it runs after the pending layout has measured the
				// newly added tabs.
				post(pendingScroll);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
	}

	private final class TabClick implements View.OnClickListener {
		private final int index;

		TabClick(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			setCurrentItem(index);
		}
	}
}
