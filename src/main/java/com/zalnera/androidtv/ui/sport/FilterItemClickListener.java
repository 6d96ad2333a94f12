package com.zalnera.androidtv.ui.sport;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.sports.FilterItem;

/**
 * A value chosen in the sports list's filter dialog: it becomes the season (filter slot 0) or the
 * type (slot 1), id 0 ("all") clearing it, and the list loads again from its first page.
 */
final class FilterItemClickListener implements AdapterView.OnItemClickListener {
	static final int SLOT_SEASON = 0;
	static final int SLOT_TYPE = 1;

	private final TVSportsListActivity activity;

	FilterItemClickListener(TVSportsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FilterItem item = (FilterItem) activity.dialogItems.get(position);
		String value = item.getId() == 0 ? "" : String.valueOf(item.getId());
		if ("season".equals(activity.currentFilter)) {
			activity.seasonName = item.getName();
			activity.filterParams[SLOT_SEASON] = value;
		} else if ("type".equals(activity.currentFilter)) {
			activity.typeName = item.getName();
			activity.filterParams[SLOT_TYPE] = value;
		}
		activity.dialog.dismiss();
		activity.updateFilterLabels();
		activity.handler.sendEmptyMessage(SportsListHandler.MSG_RELOAD);
	}
}
