package com.zalnera.androidtv.ui.sport;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * The pages of the sports category screen's pager: PAGE_SIZE categories a page, in a grid of
 * COLUMNS columns whose selection the screen follows.
 */
final class PageChangeListener extends PagerAdapter {
	static final int PAGE_SIZE = 8;
	static final int COLUMNS = 4;

	private final TVSportsCategoryActivity activity;

	PageChangeListener(TVSportsCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The screen sets the pager up before its list exists: no page then.
		return activity.categories == null ? 0 : (activity.categories.size() + PAGE_SIZE - 1) / PAGE_SIZE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int from = position * PAGE_SIZE;
		int to = Math.min(from + PAGE_SIZE, activity.categories.size());
		GridView grid = new GridView(activity);
		grid.setNumColumns(COLUMNS);
		grid.setAdapter(new CategoryAdapter(activity, activity, new ArrayList(activity.categories.subList(from, to))));
		grid.setOnItemSelectedListener(activity.itemSelectedListener);
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
