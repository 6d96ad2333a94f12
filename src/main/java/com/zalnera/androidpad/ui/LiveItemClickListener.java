/*
 * Opens LiveDetailActivity for a tapped live channel, passing the LiveVideo as the
 * videoPlayer_LiveVideo extra.
 */
package com.zalnera.androidpad.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.LiveVideo;

/** A live channel opens its programme guide. */
class LiveItemClickListener implements AdapterView.OnItemClickListener {

	private final LiveActivity activity;

	LiveItemClickListener(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows whose item is not a LiveVideo, including positions with no item, are ignored.
		if (item instanceof LiveVideo) {
			Intent intent = new Intent(activity, LiveDetailActivity.class);
			intent.putExtra("videoPlayer_LiveVideo", (LiveVideo) item);
			activity.startActivity(intent);
		}
	}
}
