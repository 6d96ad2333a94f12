/*
 * Feeds the manual's gallery from the static PAGES array. Position n shows PAGES[n], the item is
 * that drawable id and the item id is the position itself. The static pageView lets other code
 * build the same fit-center, full-size page outside the adapter.
 */
package com.zalnera.androidpad.ui.manual;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zalnera.androidpad.R;

/** The user manual's pages, one picture each, filling the gallery. */
public class GalleryAdapter extends BaseAdapter {

	/** The manual's pages in order. */
	public static final int[] PAGES = { R.drawable.user_manual_page_1, R.drawable.user_manual_page_2,
			R.drawable.user_manual_page_3 };

	private final Context context;

	GalleryAdapter(Context context, Activity activity) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return PAGES.length;
	}

	@Override
	public Object getItem(int position) {
		return PAGES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return pageView(context, convertView, PAGES[position]);
	}

	/** A page's picture, scaled to fill the gallery. */
	public static View pageView(Context context, View convertView, int page) {
		// A recycled view that is not an ImageView is passed over and a new one is made, so the
		// cast never fails.
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setImageResource(page);
		return view;
	}
}
