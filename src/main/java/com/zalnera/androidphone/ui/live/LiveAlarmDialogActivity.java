/*
 * Dialog shown when a reserved live alarm fires. onCreate reads vid, title, start_time and type
 * from the intent extras, records the alarm in LiveAlarmDao, reads back the stored cid and shows
 * the HH:mm start time with the title. Confirm goes to AlarmPlayClickListener and cancel to
 * AlarmCloseClickListener. Each start...Detail helper builds an intent for a detail screen. When
 * type is "new_task", it wraps that intent as the "redirect" extra of a main-action intent for
 * FirstActivity and starts that instead.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.fans.detail.FansPlayDetailActivity;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsDetailActivity;

import java.util.Date;

public class LiveAlarmDialogActivity extends BaseActivity {
	LiveAlarmDao database;
	private TextView contentText;
	private View confirmButton;
	private View cancelButton;
	/**
	 * LiveAlarmReceiver sets this to "old_task" or "new_task", and onCreate overwrites it from the
	 * extras. The constant-first equals calls also handle null.
	 */
	private String type = "";
	
	void startFansDetail(Context context, long contentId, int view_from) {
		Intent intent = new Intent(context, FansPlayDetailActivity.class);
		intent.putExtra("contentid", contentId);
		intent.putExtra("view_from", view_from);
		if ("new_task".equals(type)) {
			Intent launchIntent = new Intent();
			launchIntent.putExtra("redirect", intent);
			launchIntent.setClass(context,FirstActivity.class);
    		launchIntent.setAction(Intent.ACTION_MAIN);
    		launchIntent.putExtra("startExtra", "reserve");
    		intent = launchIntent;
		}
		// CLEAR_TOP goes on whichever intent is finally started, the wrapper or the direct one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	final void startTvStationDetail(Context activity,LiveVideo video, int viewFrom,String cid) {
		Intent intent = new Intent(activity, TVStationDetailActivity.class);
		intent.putExtra("video", video);
		intent.putExtra("view_from", viewFrom);
		intent.putExtra("cid", cid);
		if ("new_task".equals(type)) {
			Intent launchIntent = new Intent();
			launchIntent.putExtra("redirect", intent);
			launchIntent.setClass(activity,FirstActivity.class);
    		launchIntent.setAction(Intent.ACTION_MAIN);
    		launchIntent.putExtra("startExtra", "reserve");
    		intent = launchIntent;
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
	
	void startSportsDetail(Context context, String matchID, int view_from) {
		// A null matchID starts nothing.
		if (matchID != null) {
			long sectionID = 0;
			boolean useSectionID = false;
			long CID = 0;
			// "sectionId_competitionId" selects a section, a plain number a competition
			if (matchID.contains("_")) {
				useSectionID = true;
				String[] tmp = matchID.split("_");
				if (tmp.length > 1) {
					sectionID = ParseUtil.parseLong(tmp[0]);
					CID = ParseUtil.parseLong(tmp[1]);
				} else {
					useSectionID = false;
				}
			} else {
				CID = ParseUtil.parseLong(matchID);
			}
			Intent intent = new Intent(context, SportsDetailActivity.class);
			intent.putExtra("competition_id", CID);
			intent.putExtra("sectionid", sectionID);
			intent.putExtra("use_sectionID", useSectionID);
			intent.putExtra("view_from", view_from);
			if ("new_task".equals(type)) {
				Intent launchIntent = new Intent();
				launchIntent.putExtra("redirect", intent);
				launchIntent.setClass(context,FirstActivity.class);
	    		launchIntent.setAction(Intent.ACTION_MAIN);
	    		launchIntent.putExtra("startExtra", "reserve");
	    		intent = launchIntent;
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.error("broadcast:onCreate");
		setContentView(R.layout.live_alarm_activity);
		database = new LiveAlarmDao(this);
		contentText = (TextView)findViewById(R.id.live_alarm_content);
		confirmButton = findViewById(R.id.live_alarm_confirm);
		cancelButton = findViewById(R.id.live_alarm_cancel);
		Bundle extras = getIntent().getExtras();
		String vid = extras.getString("vid");
		String title = extras.getString("title");
		String start_time = extras.getString("start_time");
		type = extras.getString("type");
		// Only the HH:mm part of the start time appears in the dialog text.
		String time = DateUtils.stringToString(start_time, "yyyy-MM-dd HH:mm:ss", "HH:mm");
		long created_time = new Date().getTime();
		// The alarm is saved every time this activity is created, stamped with the current time
		// and a final argument of 0. The cid is then read back for the same vid and start time.
		database.saveAlarm(vid, start_time, created_time,0);
		String cid = database.getCid(vid, start_time);

		
		contentText.setText(getString(R.string.live_alarm_tip, time, title));
		// The confirm listener gets the cid looked up above, along with the extras from the alarm.
		confirmButton.setOnClickListener(new AlarmPlayClickListener(this, vid, title, cid, start_time));
		cancelButton.setOnClickListener(new AlarmCloseClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.error("broadcast:onResumse");
	}

}
