/*
 * A plain list adapter over a list of ColumnItem that hands each row to ChannelColumnItemView.
 * getCount and getItem cope with a null list, and item ids are just the positions. getView passes
 * the position and the whole list, so the row view picks its own item.
 */
package com.zalnera.androidpad.ui.entertainment.columns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.data.model.ColumnItem;

import java.util.List;

public class MyChannelDetailColumnsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ColumnItem> items;
	static int sourceType;
	static String sourceName;
	private int viewFrom;

	public MyChannelDetailColumnsAdapter(Context context, List<ColumnItem> items, int viewFrom) {
		this.context = context;
		this.items = items;
		this.viewFrom = viewFrom;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list or for a position at or beyond the list's size, instead of
		// throwing.
		return items != null && items.size() > position ? items.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row wrapper comes from ChannelColumnItemView.create with the recycled view and the
		// inflater, and is then bound with the position, full list, context and viewFrom.
		ChannelColumnItemView item = ChannelColumnItemView.create(position, convertView, inflater);
		View view = null;
		if (item != null) {
			item.bind(position, items, context, viewFrom);
			view = item.view;
		}
		return view;
	}

}
