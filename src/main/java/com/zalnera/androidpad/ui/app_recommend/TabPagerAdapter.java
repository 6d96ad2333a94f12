/*
 * Serves a fixed list of prebuilt page views, each page's object being the view itself, which is
 * added to and removed from the pager as the pager asks.
 */
package com.zalnera.androidpad.ui.app_recommend;

import java.util.List;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app store's two pages, the must-have apps and the recommended ones, as ready-made views.
 */
class TabPagerAdapter extends PagerAdapter {

	final AppStoreTabActivity activity;

	private final List<View> views;

	TabPagerAdapter(AppStoreTabActivity activity, List<View> views) {
		this.activity = activity;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position);
		// A view that already has a parent is not added again, since adding a view that has a
		// parent throws.
		if (v.getParent() == null) {
			container.addView(v);
		}
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
