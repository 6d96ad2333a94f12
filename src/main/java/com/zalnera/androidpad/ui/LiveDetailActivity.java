/*
 * Shows one live channel in a fixed-size window: its title and poster from the LiveVideo passed in
 * the intent, five day buttons labelled from today onward, and a program list. On each resume
 * while the first day is checked, ProgramLoadTask fetches today's programs; day changes go to
 * DayCheckedChangeListener. When online with DLNA enabled, a render list popup is attached to the
 * program list and dismissed on destroy. Any press that reaches the activity itself closes it.
 */
package com.zalnera.androidpad.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.LiveVideo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.dmc.DetailRenderListPopup;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.utils.DeviceUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LiveDetailActivity extends BaseActivity {
	public static final String TAG = LiveDetailActivity.class.getSimpleName();
	
	LiveVideo videoInfo;
	private Intent intent;

	Date selectedDate;
	private DateFormat labelFormat = new SimpleDateFormat("");
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private RadioGroup dayGroup;
	
	ProgramLoadTask loadTask;

	View listContainer;
	View detailView;
	ProgramListAdapter programAdapter;
	ListView programList;
	
	DetailRenderListPopup renderPopup;

	/**
	 * Moves a date by whole days through Calendar, which by default rolls an overflowing day of
	 * month into the next month, e.g. Jan 30 plus 3 days gives Feb 2.
	 */
	Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + days);
		return calendar.getTime();
	}

	/**
	 * Colors every child of the group: green for the child whose index matches checkedId, dark
	 * green for the rest.
	 */
	void highlightDay(RadioGroup group, int checkedId) {
		for (int i = 0; i < group.getChildCount(); ++i) {
			RadioButton button = (RadioButton) group.getChildAt(i);
			if (i == checkedId) {
				button.setTextColor(getResources().getColor(R.color.green));
			} else {
				button.setTextColor(getResources().getColor(R.color.dark_green));
			}
		}
	}

	private void initViews() {
		detailView = findViewById(R.id.detail);
		listContainer = findViewById(R.id.list_container);
		programList = (ListView) findViewById(R.id.program_list);
		Button okButton = (Button) findViewById(R.id.ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		((TextView)findViewById(R.id.title)).setText(videoInfo.getTitle());
		AsyncImageView imageView = (AsyncImageView) findViewById(R.id.channel_poster);
		imageView.setImageUrl(videoInfo.getImageUrl());
		((TextView) findViewById(R.id.channel_title)).setText(videoInfo.getTitle());
		Button downloadButton = (Button)findViewById(R.id.channel_download_btn);
		downloadButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		dayGroup = (RadioGroup) findViewById(R.id.day_group);
		List<RadioButton> dayButtons = new ArrayList<RadioButton>();
		// The group must have at least five RadioButton children; button i is labelled with
		// selectedDate plus i days.
		for (int i = 0; i < 5; ++i) {
			RadioButton button = (RadioButton) dayGroup.getChildAt(i);
			Date childDate = addDays(selectedDate, i);
			button.setText(labelFormat.format(childDate));
			dayButtons.add(button);
		}
		dayGroup.setOnCheckedChangeListener(new DayCheckedChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Display display = getWindowManager().getDefaultDisplay();
		// Window size depends on the display height in pixels: above 600 the window is 500 by 600,
		// otherwise 500 by 520.
		if (display.getHeight() > 600) {
			setContentView(vi.inflate(R.layout.live_detail_activity, null), new ViewGroup.LayoutParams(500, 600));
		} else {
			setContentView(vi.inflate(R.layout.live_detail_activity, null), new ViewGroup.LayoutParams(500, 520));
		}

		intent = getIntent();
		// The channel must arrive under this extra, because initViews reads its title and image
		// right away.
		videoInfo = (LiveVideo) intent.getSerializableExtra("videoPlayer_LiveVideo");

		// Set before initViews, since the day labels are computed from it.
		selectedDate = new Date();

		initViews();

		if (!DeviceUtils.getInstance().isNetworkAvailable((Context) this)) {
			Toast.makeText(LiveDetailActivity.this, getString(R.string.error_net_null), Toast.LENGTH_LONG).show();
		} else {
			// The popup is created only when online with DLNA on, so renderPopup may be null,
			// which onDestroy checks.
			if (DownloadManager.getInstance(this).isDlnaEnabled()) {
				renderPopup = new DetailRenderListPopup(this, programList);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (renderPopup != null) {
			renderPopup.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only the first day reloads on resume: the list area is hidden, the detail view is shown,
		// and a new task is started.
		if (dayGroup.getCheckedRadioButtonId() == R.id.day1) {
			listContainer.setVisibility(View.GONE);
			programList.setVisibility(View.GONE);
			detailView.setVisibility(View.VISIBLE);
			
			loadTask = new ProgramLoadTask(this);
			// selectedDate is reset to the current time before loading, so this load always
			// targets today.
			selectedDate = new Date();
			loadTask.execute(selectedDate);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch events not consumed by child views arrive here, and a press closes the window.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			finish();
		}
		return super.onTouchEvent(event);
	}

}
