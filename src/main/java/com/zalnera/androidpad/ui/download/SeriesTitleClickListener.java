/*
 * A click handler that shows a plain list dialog of the channel's series titles and passes the
 * picked EpisodeInfo to the activity's onSeriesSelected.
 */
package com.zalnera.androidpad.ui.download;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.zalnera.android.data.model.EpisodeInfo;

import java.util.ArrayList;

/** The series title lists the channel's series; the one picked is loaded. */
class SeriesTitleClickListener implements View.OnClickListener {

	private final DownloadSeriesSelectActivity activity;

	SeriesTitleClickListener(DownloadSeriesSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final ArrayList<EpisodeInfo> episodes = activity.seriesData.getEpisodes();
		// With no series there is no dialog, and the click is ignored.
		if (episodes == null || episodes.isEmpty()) {
			return;
		}
		String[] titles = new String[episodes.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = episodes.get(i).title;
		}
		new AlertDialog.Builder(activity).setItems(titles, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped index, and it lines up with episodes because titles was
				// built in the same order.
				activity.onSeriesSelected(episodes.get(which));
			}
		}).show();
	}
}
