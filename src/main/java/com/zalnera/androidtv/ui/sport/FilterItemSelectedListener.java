package com.zalnera.androidtv.ui.sport;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.sports.FilterItem;

/** The value the remote selects in the sports list's filter dialog: its name shows in the tip. */
final class FilterItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private final TVSportsListActivity activity;

	FilterItemSelectedListener(TVSportsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (view != null && activity.dialogItems != null && position < activity.dialogItems.size()) {
			TVSportsListActivity.showDialogTip(activity, view, ((FilterItem) activity.dialogItems.get(position)).getName());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
