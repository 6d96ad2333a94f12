/*
 * Shows a reminder for one alarm, whose vid, title, start_time and view_from come from the
 * launching intent's extras. onCreate records the current time for that alarm in LiveAlarmDao and
 * shows the start hour with the title. The play button goes to PlayButtonClickListener, and the
 * close button finishes the activity. startVideoPlayer opens the player with the same extras
 * LiveActivity uses.
 */
package com.zalnera.androidpad.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DateUtils;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;

import java.util.Date;

/**
 * Broadcast alarm reminder dialog
 *
 */
public class LiveAlarmDialogActivity extends BaseActivity {

	LiveAlarmDao alarmStore;
	private TextView titleView;
	private View playButton, closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.e("broadcast:onCreate");
		setContentView(R.layout.live_alarm_dialog_pad);
		alarmStore = new LiveAlarmDao(this);
		titleView = (TextView) findViewById(R.id.live_alarm_title);
		playButton = findViewById(R.id.live_alarm_play);
		closeButton = findViewById(R.id.live_alarm_close);
		// The extras bundle must be present; a missing string extra comes back as null.
		Bundle bundle = getIntent().getExtras();
		String vid = bundle.getString("vid");
		String title = bundle.getString("title");
		String startTime = bundle.getString("start_time");
		int viewFrom = bundle.getInt("view_from");

		// The start time is shortened to hour and minute, e.g. a value ending in 20:05:00 shows as
		// 20:05.
		String hourStr = DateUtils.formatDate(startTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
		
		// The alarm is identified by vid and start time; the third argument is the current time in
		// milliseconds.
		alarmStore.update(vid, startTime, new Date().getTime(), 0);

		titleView.setText(this.getString(R.string.live_alarm_dialog_title,
				hourStr, title));

		playButton.setOnClickListener(new PlayButtonClickListener(this, vid,
				title, viewFrom, startTime));
		closeButton.setOnClickListener(new ItemClickListener2(this));
	}

	/**
	 * Close only finishes the activity; the constructor argument is not stored.
	 */
	private class ItemClickListener2 implements View.OnClickListener {

		public ItemClickListener2(LiveAlarmDialogActivity liveAlarmDialogActivity) {
		}

		public void onClick(View v) {
			finish();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.e("broadcast:onResumse");
	}

	final void startVideoPlayer(Context context, VideoItem video, int viewFrom) {
		Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
		intent.putExtra("videoPlayer_LiveVideo", video);
		intent.putExtra("view_from", viewFrom);
		context.startActivity(intent);
	}

}
