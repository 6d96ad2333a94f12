/*
 * Gives a gallery the manual's pages: the count, the items and each page view all come from the
 * PAGES array and the pageView helper of the same-named adapter in the manual package, so this
 * gallery shows exactly those pages in that order.
 */
package com.zalnera.androidpad.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** The manual's pages (those of the manual screen) in the about screen's manual. */
class GalleryAdapter extends BaseAdapter {

	private final UserManualAcitiviy activity;

	GalleryAdapter(UserManualAcitiviy activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return com.zalnera.androidpad.ui.manual.GalleryAdapter.PAGES.length;
	}

	@Override
	public Object getItem(int position) {
		return com.zalnera.androidpad.ui.manual.GalleryAdapter.PAGES[position];
	}

	@Override
	public long getItemId(int position) {
		// A page's id is its position, since the pages carry no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return com.zalnera.androidpad.ui.manual.GalleryAdapter.pageView(activity, convertView,
				com.zalnera.androidpad.ui.manual.GalleryAdapter.PAGES[position]);
	}
}
