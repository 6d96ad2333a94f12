/*
 * Builds each pager page as a five-column grid, with an adapter chosen by the tab TVDownload
 * shows. It records the grid in TVDownload's shared pageViews array and frees that slot when the
 * page is destroyed.
 */
package com.zalnera.androidtv.ui.download;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * The download pager's pages: a grid of five downloads each, of the tab shown (unfinished or
 * finished). A built page is kept in TVDownload.pageViews at its number modulo 5.
 */
final class PageChangeListener extends PagerAdapter {
	static final int COLUMNS = 5;

	private final TVDownload view;

	PageChangeListener(TVDownload view) {
		this.view = view;
	}

	@Override
	public int getCount() {
		return view.pageCount;
	}

	@Override
	public boolean isViewFromObject(View page, Object object) {
		return page == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView grid = new GridView(container.getContext());
		grid.setNumColumns(COLUMNS);
		// This is a reference comparison, so any tab other than the exact tabOne object, including
		// null, gets the finished-download adapter.
		BaseAdapter adapter = view.currentTab == view.tabOne
				? new TVDownloadingAdapter(container.getContext(), position)
				: new TVDownloadedAdapter(container.getContext(), position);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new TVDownloadItemClickListener());
		// With an array of length 5, pages 1 and 6 share slot 1, and whichever grid is built later
		// overwrites the other.
		view.pageViews[position % view.pageViews.length] = grid;
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// The slot is cleared only if it still holds this grid, so destroying page 1 keeps page
		// 6's grid in slot 1.
		if (view.pageViews[position % view.pageViews.length] == object) {
			view.pageViews[position % view.pageViews.length] = null;
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged.
		return POSITION_NONE;
	}
}
