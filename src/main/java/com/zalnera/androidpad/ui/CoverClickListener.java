/*
 * Opens ChannelDetailActivity for a tapped cover, passing a ChannelInfo2 built from the cover's id
 * alone. Taps on items that are not a CoverItem are ignored.
 */
package com.zalnera.androidpad.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.CoverItem;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;

/** A cover opens the detail page of its programme (the page that takes a ChannelInfo2 as "detail"). */
class CoverClickListener implements AdapterView.OnItemClickListener {

	private final RecommendActivity activity;

	CoverClickListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the gallery's adapter; the instanceof check is false for null, so a
		// null item is skipped as well.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof CoverItem) {
			Intent intent = new Intent(activity, ChannelDetailActivity.class);
			intent.putExtra("detail", new ChannelInfo2(((CoverItem) item).getId()));
			// This entry point always sends 0 as view_from.
			intent.putExtra("view_from", 0);
			activity.startActivity(intent);
		}
	}
}
