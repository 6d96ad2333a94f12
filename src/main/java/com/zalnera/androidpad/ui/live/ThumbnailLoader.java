/*
 * Fetches one page of live videos of the type selector's current type. On the UI thread it appends
 * them to liveVideos and builds the adapter that type needs: a RadioStationAdapter for
 * RADIO_STATION, a LiveListAdapter for any other type. The empty view then follows the accumulated
 * list.
 */
package com.zalnera.androidpad.ui.live;

import android.view.View;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.ViewUtil;

import java.util.ArrayList;

/** Loads a page of the radio, satellite or city channels, by the screen's type. */
class ThumbnailLoader extends LoadTask {

	private final LiveActivity activity;

	ThumbnailLoader(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final int page = activity.typeSelector == null ? 1 : activity.typeSelector.getPage();
		ArrayList<?> loaded = null;
		try {
			loaded = DataProvider.getLiveVideos(activity.getApplicationContext(), activity.typeSelector.getType().name(), page);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		final ArrayList<?> result = loaded;
		activity.runOnUiThread(new Runnable() {
			@Override
			@SuppressWarnings("unchecked")
			public void run() {
				// A task cancelled during the fetch, or a finishing activity, leaves the views as
				// they are.
				if (isCancelled() || activity.isFinishing()) {
					return;
				}
				ViewUtil.setGone(activity.bannerView);
				if (result == null) {
					ViewUtil.setVisible(activity.emptyView);
					return;
				}
				activity.liveVideos.addAll((ArrayList<com.zalnera.android.data.model.VideoItem>) result);
				// The type is read again on the UI thread, after the fetch, to choose the adapter.
				if (activity.typeSelector.getType() == LiveChannelType.RADIO_STATION) {
					// Radio rows get the activity's click listener. The list also gets
					// radioItemClickListener, which marks the tapped station and plays it.
					activity.radioAdapter = new RadioStationAdapter(activity, activity.liveVideos, activity.clickListener);
					activity.setListAdapter(activity.radioAdapter, page > 1);
					activity.listView.setOnItemClickListener(activity.radioItemClickListener);
				} else {
					activity.listAdapter = new LiveListAdapter(activity, activity.liveVideos);
					activity.setListAdapter(activity.listAdapter, page > 1);
				}
				// The empty view shows only when liveVideos as a whole is empty.
				activity.emptyView.setVisibility(activity.liveVideos.isEmpty() ? View.VISIBLE : View.GONE);
				ViewUtil.setVisible(activity.listView);
			}
		});
	}
}
