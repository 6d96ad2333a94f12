/*
 * Builds a live video from the reminder's channel id, title and start time. It opens the player
 * activity with that video and the view source, then closes the reminder dialog.
 */
package com.zalnera.androidpad.ui.live;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;

/** The reminder's play button: the programme's channel plays and the reminder closes. */
class PlayButtonClickListener implements View.OnClickListener {

	private final LiveAlarmDialogActivity activity;
	private final String vid;
	private final String title;
	private final int viewFrom;
	private final String startTime;

	PlayButtonClickListener(LiveAlarmDialogActivity activity, String vid, String title, int viewFrom, String startTime) {
		this.activity = activity;
		this.vid = vid;
		this.title = title;
		this.viewFrom = viewFrom;
		this.startTime = startTime;
	}

	@Override
	public void onClick(View v) {
		VideoItem video = new VideoItem();
		video.setVid(ChannelIdUtil.parseId(vid));
		video.setTitle(title);
		// The start time is split at its first space into date and time, so "A B" gives date "A"
		// and start time "B". A null time, no space, or a space at the very start sets neither
		// field.
		int space = startTime == null ? -1 : startTime.indexOf(' ');
		if (space > 0) {
			video.date = startTime.substring(0, space);
			video.startTime = startTime.substring(space + 1);
		}
		Intent intent = new Intent(activity, VideoPlayerFragmentActivity.class);
		intent.putExtra("videoPlayer_LiveVideo", video);
		intent.putExtra("view_from", viewFrom);
		activity.startActivity(intent);
		activity.finish();
	}
}
