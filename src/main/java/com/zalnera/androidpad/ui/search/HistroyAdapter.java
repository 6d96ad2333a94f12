/*
 * Adapts a list of SearchKeywordItem entries to rows that show only the keyword text. Each row
 * view is tagged with its keyword string, so a click handler can read the keyword straight from
 * the clicked view.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HistroyAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Elements are cast to SearchKeywordItem in getView, so every entry must be of that type.
	 */
	private ArrayList items;

	public HistroyAdapter(Context context, ArrayList items) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled views are reused as they are; their text and tag are reset below on every
			// bind.
			convertView = inflater.inflate(R.layout.item_keyword, null);
		}
		SearchKeywordItem searchKeyWordItem = (SearchKeywordItem)this.getItem(position);
		Date date = new Date(searchKeyWordItem.getTime());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf.format(date);
		TextView keywordText = (TextView) convertView
				.findViewById(R.id.keyword_text);
		keywordText.setText(searchKeyWordItem.getKeyword());
		convertView.setTag(searchKeyWordItem.getKeyword());
		return convertView;
	}
}
