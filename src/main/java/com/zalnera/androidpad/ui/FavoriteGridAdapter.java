/*
 * Adapts the fragment's favoriteItems list to the favourites grid. The list, inflater, column
 * width and edit mode are read from the fragment on each call, so notifying the adapter is enough
 * to show changed data or a switch of mode.
 */
package com.zalnera.androidpad.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.FavoriteItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

/** The favourites' grid: picture and title a cell, with a delete mark while editing. */
class FavoriteGridAdapter extends BaseAdapter {

	private final MyFavoriteActivity fragment;

	FavoriteGridAdapter(MyFavoriteActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem has no null check, so the grid must ask only for
		// positions below this count.
		return fragment.favoriteItems == null ? 0 : fragment.favoriteItems.size();
	}

	@Override
	public FavoriteItem getItem(int position) {
		return fragment.favoriteItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = fragment.inflater.inflate(R.layout.favorite_grid_item, parent, false);
			// The icon width is set only when a cell is inflated; recycled cells keep the width
			// they were given then.
			view.findViewById(R.id.favorite_item_icon).getLayoutParams().width = fragment.columnWidth;
		}
		FavoriteItem item = getItem(position);
		((AsyncImageView) view.findViewById(R.id.favorite_item_icon)).setImageUrl(item.getImageUrl());
		((TextView) view.findViewById(R.id.favorite_item_title)).setText(item.getTitle());
		// The delete mark is set on every bind, recycled or new, so cells follow the current edit
		// mode.
		view.findViewById(R.id.favorite_item_delete).setVisibility(
				fragment.isEditMode() ? View.VISIBLE : View.GONE);
		return view;
	}
}
