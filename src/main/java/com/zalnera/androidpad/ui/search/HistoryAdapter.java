/*
 * Shows each SearchKeywordItem's keyword in a search_history_item row; it stores the very list it
 * was given, so whoever changes that list must call notifyDataSetChanged.
 */
package com.zalnera.androidpad.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.search.SearchKeywordItem;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

/** The earlier searches of the history view, newest first. */
class HistoryAdapter extends BaseAdapter {

	private final SearchHistoryView view;
	private final Context context;
	private final ArrayList<SearchKeywordItem> entries;

	HistoryAdapter(SearchHistoryView view, Context context, ArrayList<SearchKeywordItem> entries) {
		this.view = view;
		this.context = context;
		this.entries = entries;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView assume a non-null list, which holds
		// because the list only asks for positions below this count.
		return entries == null ? 0 : entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list does.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its views and gets only its keyword text set again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_history_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.search_history_keyword)).setText(entries.get(position).getKeyword());
		return convertView;
	}
}
