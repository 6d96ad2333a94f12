/*
 * Books or cancels a reminder for one schedule row when its book button is tapped. The row's
 * ParadeItem comes from the view tag that InfoViewBuilder.bindBookButton set. The alarm is keyed
 * by the video id plus the row's date and begin time. If the key is not stored yet, the code adds
 * it to alarmDao and schedules it. Otherwise it looks up the stored id, deletes the row and
 * cancels the alarm. It then refreshes builder.adapter, so createView must have run before any
 * click.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.Date;

class BookClickListener implements View.OnClickListener {

	final InfoViewBuilder builder;

	BookClickListener(InfoViewBuilder builder) {
		this.builder = builder;
	}

	public void onClick(View v) {
		long rowId;
		int alarmId;

		ParadeItem item = (ParadeItem) v.getTag();
		String alarmKey = item.date + " " + item.parade.getBeginTime();
		String alarmKeyEndTime = item.date + " " + item.parade.getEndTime();

		// The key must be built exactly as in bindBookButton, or the icon and the stored alarm
		// will disagree.
		if (!builder.alarmDao.hasAlarm(builder.video.getVid() + "", alarmKey)) {
			rowId = builder.alarmDao.addAlarm(builder.video.getVid() + "",
					item.parade.getTitle(), alarmKey, alarmKeyEndTime,
					(new Date()).getTime(), 1, builder.video.getImgURL(), builder.source);
			// addAlarm reports failure as -1. The new row id is reused as the alarm id, converted
			// to int through its string form.
			if (rowId > -1L) {
				LiveAlarmReceiver.scheduleAlarm(
						builder.context,
						builder.video.getVid() + "",
						item.parade.getTitle(),
						alarmKey,
						32,
						ParseUtil.parseInt(rowId+""));
				
				AccountManager.reportEvent(builder.context, "live_alarm_click");
			}
		} else {
			alarmId = builder.alarmDao.getAlarmId(builder.video.getVid() + "", alarmKey);
			int status = builder.alarmDao.deleteAlarm(builder.video.getVid() + "", alarmKey);
			// The alarm is cancelled only when an id was found and the delete reported exactly one
			// removed row.
			if (alarmId > -1 && status == 1) {
				LiveAlarmReceiver.cancelAlarm(
						builder.context,
						builder.video.getVid() + "",
						item.parade.getTitle(),
						alarmKey,
						32,
						alarmId);
				builder.adapter.notifyDataSetChanged();
				
				AccountManager.reportEvent(builder.context, "live_alarm_cancel");
			}
		}

		// Runs on every path, even a failed add or delete, so bindBookButton redraws the booked or
		// unbooked icon from the database.
		builder.adapter.notifyDataSetChanged();
	}
}
