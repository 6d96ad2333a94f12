/*
 * Binds a list of sports categories to grid tiles. Each tile is inflated once and wired to the
 * shared focus listener and a click handler. On every bind it gets the category's title, and the
 * NavItem is stored as its tag. The click handler reads that tag, not the position, so a reused
 * tile opens whichever category it shows now.
 */
package com.zalnera.androidtv.ui.sport;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.NavItem;
import com.zalnera.androidtv.R;

import java.util.ArrayList;

/**
 * The tiles of the sports categories (NavItem): a tile shows the category's title, tells the focus
 * listener when it gains or loses focus, and opens the category's list when clicked.
 */
final class CategoryAdapter extends BaseAdapter {
	private final Context context;
	private final View.OnFocusChangeListener focusListener;
	/**
	 * Kept as the reference passed in, and must hold only NavItem elements, since getItemId and
	 * getView cast each one.
	 */
	private final ArrayList categories;

	CategoryAdapter(Context context, View.OnFocusChangeListener focusListener, ArrayList categories) {
		this.context = context;
		this.focusListener = focusListener;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((NavItem) categories.get(position)).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Listeners are set only on a fresh view. A recycled one keeps them, which works because
		// the click reads the tag set below on every bind.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.tv_sports_category_item, parent, false);
			view.setOnFocusChangeListener(focusListener);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, TVSportsListActivity.class);
					intent.putExtra("nav", (NavItem) v.getTag());
					context.startActivity(intent);
				}
			});
		}
		NavItem item = (NavItem) categories.get(position);
		((TextView) view.findViewById(R.id.tv_sports_category_name)).setText(item.getTitle());
		view.setTag(item);
		return view;
	}
}
