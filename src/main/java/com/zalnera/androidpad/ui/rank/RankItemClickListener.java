/*
 * Opens the detail activity for the tapped rank row, passing the item as "detail" and 3 as
 * "view_from"; an item that is not a ChannelInfo2, null included, is ignored.
 */
package com.zalnera.androidpad.ui.rank;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;

/** A ranked programme opens its detail page. */
class RankItemClickListener implements AdapterView.OnItemClickListener {

	private final RankActivity activity;

	RankItemClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof ChannelInfo2) {
			Intent intent = new Intent(activity, ChannelDetailActivity.class);
			// putExtra accepts the item only because ChannelInfo2 is Serializable or Parcelable,
			// so it must stay one of those.
			intent.putExtra("detail", (ChannelInfo2) item);
			intent.putExtra("view_from", 3);
			activity.startActivity(intent);
		}
	}
}
