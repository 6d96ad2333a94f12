/*
 * Shows the filter dialog's values as centred text cells, whose height goes through the activity's
 * scaler. setItems swaps the list the cells read from, and that list must hold FilterItem
 * elements, since they are cast on read.
 */
package com.zalnera.androidtv.ui.sport;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.sports.FilterItem;

import java.util.ArrayList;

/** The values of the sports list's filter dialog (FilterItem), one cell each. */
final class SportsFilterAdapter extends BaseAdapter {
	private final TVSportsListActivity activity;
	private ArrayList items = new ArrayList();

	SportsFilterAdapter(TVSportsListActivity activity) {
		this.activity = activity;
	}

	void setItems(ArrayList items) {
		// Null becomes an empty list, so getCount and getView never see null. setItems does not
		// notify the view itself, so the caller must.
		this.items = items != null ? items : new ArrayList();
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
		return ((FilterItem) items.get(position)).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		// Styling is applied only to a new cell; a recycled cell keeps it and just gets new text.
		if (cell == null) {
			cell = new TextView(activity);
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(0xffffffff);
			cell.setTextSize(28f);
			cell.setBackgroundColor(0x33ffffff);
			// The height of 120 goes through the activity's scaler before it is used, and the
			// width fills the list.
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					activity.scaler.scaleSize(120)));
		}
		cell.setText(((FilterItem) items.get(position)).getName());
		return cell;
	}
}
