/*
 * On click, cancels the programme's reservation if LiveCenterAdapter's alarm store holds one,
 * using the same hashed request code as when it was scheduled. Otherwise it builds a VideoItem
 * from the reserve's vid and the programme title and plays it from the live view.
 */
package com.zalnera.androidpad.ui.live;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.program.ProgramItem;
import com.zalnera.android.data.model.program.ReserveInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.ChannelIdUtil;

/** A reserved programme: the reservation and its alarm go; one on now: it plays. */
class WatchClickListener implements View.OnClickListener {

	private final LiveCenterAdapter adapter;
	private final ReserveInfo reserve;
	private final ProgramItem item;
	private final TextView button;

	WatchClickListener(LiveCenterAdapter adapter, ReserveInfo reserve, ProgramItem item, TextView button) {
		this.adapter = adapter;
		this.reserve = reserve;
		this.item = item;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// A stored reservation takes priority, and the return keeps this click from also starting
		// playback.
		if (reserve != null && LiveCenterAdapter.alarmStore.hasAlarm(reserve.vid, item.startTime)) {
			LiveCenterAdapter.alarmStore.removeAlarm(reserve.vid, item.startTime);
			LiveAlarmReceiver.cancelAlarm(v.getContext(), reserve.vid, item.title, item.startTime, 0,
					(reserve.vid + item.startTime).hashCode());
			adapter.notifyDataSetChanged();
			return;
		}
		// Without reserve info there is no vid to derive a channel id from, so the click does
		// nothing.
		if (reserve != null) {
			VideoItem video = new VideoItem();
			video.setChannelId(ChannelIdUtil.parse(reserve.vid));
			video.setProgramTitle(item.title);
			adapter.activity.playVideo(video, ProgramItemClickListener.VIEW_FROM_LIVE, false);
		}
	}
}
