/*
 * Shows a channel's program schedule with five day buttons and a program list. The constructor
 * builds nothing: setup stores the channel, index and listener, inflates the layout through
 * createView, records the current time and labels the day buttons. selectCurrentProgram scrolls to
 * the slot set by setSelectedDate, else to the slot airing now. playProgram hands a chosen slot to
 * the listener unless the network is down.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.db.ChannelManager;
import com.zalnera.android.data.model.ProgramDay;
import com.zalnera.android.data.model.ProgramSlot;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.DateUtils;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.StringIdUtil;
import com.zalnera.android.util.ViewUtil;
import com.zalnera.androidpad.R;

import java.util.Date;
import java.util.List;

public class PlayerLiveSelectView extends LinearLayout {
	VideoItem channelInfo;
	ListView listView;
	ProgramSlotAdapter programAdapter;
	List<ProgramDay> programs;
	String channelId;
	private RadioGroup dayGroup;
	TextView titleView;
	View rootView, errorView;
	int programIndex;
	String currentTime;
	/**
	 * Initialised after the superclass constructor returns, so getContext is already available.
	 */
	LayoutInflater inflater = LayoutInflater.from(getContext());
	private ProgramSelectListener listener;
	ProgramDay currentProgram;
	String selectedDate;
	ChannelManager channelManager;

	public PlayerLiveSelectView(Context context) {
		super(context);
	}

	/**
	 * Weights the colon-separated parts by 3600, 60 and 1; parts 12, 30 and 5 give 43200 + 1800 +
	 * 5 = 45005. Null text gives 0, any exception resets the sum to 0, and a fourth part gets
	 * weight 0.
	 */
	private int parseTimeToSeconds(String time) {
		int seconds = 0;
		int radix = 60 * 60;
		try {
			if (time != null) {
				String[] ns = time.split(":");
				for (String s : ns) {
					seconds += StringIdUtil.toInt(s) * radix;
					radix = radix / 60;
				}
			}

		} catch (Exception e) {
			seconds = 0;
		}

		return seconds;
	}

	private void fillDayButtons() {
		if (dayGroup != null) {
			RadioButton[] rbs = new RadioButton[] {
					(RadioButton)dayGroup.findViewById(R.id.day_btn0),
					(RadioButton)dayGroup.findViewById(R.id.day_btn1),
					(RadioButton)dayGroup.findViewById(R.id.day_btn2),
					(RadioButton)dayGroup.findViewById(R.id.day_btn3),
					(RadioButton)dayGroup.findViewById(R.id.day_btn4) };

			// Labels run from two days before today to two days after, in MM.dd form, one per
			// button in order.
			Date d = DateUtils.addDays(new Date(), -2);
			String strDate = DateUtils.format(d, "MM.dd");

			for (RadioButton rb : rbs) {
				rb.setText(strDate);
				d = DateUtils.addDays(d, 1);
				strDate = DateUtils.format(d, "MM.dd");
			}
		}
	}

	private void scrollToPosition(int index) {
		// Posting defers the scroll to the UI thread's queue, behind work already posted to the
		// list.
		listView.post(new ProgramScrollTask(this, index));
	}

	private void playProgram(String time, ProgramSlot item) {
		// When offline, the error view and a toast are shown and the listener is not called.
		if (!NetworkUtil.isNetworkAvailable(getContext())) {
			ViewUtil.show(errorView);
			Toast.makeText(getContext(), getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
		} else if(listener != null){
			listener.onProgramSelected(time, item, programs);
		}
	}

	final void selectCurrentProgram() {

		if (programs == null || currentProgram == null) {
			return;
		}
		boolean hasProgram = false;
		for (ProgramDay p : programs) {
			if (hasProgram) {
				break;
			}

			// The current day is found by identity, not by equality.
			if (p == currentProgram) {

				if (p != null && p.getSlots() != null) {
					for (int j = 0; j < p.getSlots().size(); j++) {
						// selectedDate is chn, a space, then date, so its first ten characters
						// must equal the day's date, and the whole string must equal that date, a
						// space and a slot's start time; it needs at least ten characters.
						if (selectedDate != null && selectedDate.substring(0, 10).equals(currentProgram.getDate())) {
							if (selectedDate.equals(currentProgram.getDate() + " " + ((ProgramSlot) p.getSlots().get(j)).getStartTime())) {
								scrollToPosition(j);
								hasProgram = true;
								break;
							}
						} else {
							// Otherwise, if currentTime (yyyy-MM-dd HH:mm:ss) falls on this day,
							// the slot whose start and end strictly bracket the present time of
							// day is chosen.
							if (currentTime != null && currentTime.substring(0, 10).equals(currentProgram.getDate())) {
								String time1 = StringIdUtil.formatDate(new Date(), "HH:mm:ss");
								int ti1 = parseTimeToSeconds(time1);
								String time2 = ((ProgramSlot) p.getSlots().get(j)).getStartTime();
								int ti2 = parseTimeToSeconds(time2);
								String time3 = ((ProgramSlot) p.getSlots().get(j)).getEndTime();
								int ti3 = parseTimeToSeconds(time3);

								if (ti1 > ti2 && ti1 < ti3) {
									scrollToPosition(j);
									hasProgram = true;
									break;
								}
								scrollToPosition(0);
							}
						}
					}
				}
			}

		}
		if (!hasProgram) {
			scrollToPosition(0);
		}
	}
	
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.mcy_play_live_select, container, false);

		errorView = v.findViewById(R.id.load_error_view);
		titleView = (TextView) v.findViewById(R.id.tavel_date);
		listView = (ListView) v.findViewById(R.id.livebox);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		channelManager = new ChannelManager(getContext());

		dayGroup = (RadioGroup) v.findViewById(R.id.day_group);
		dayGroup.setOnCheckedChangeListener(new DayCheckedListener(this));
		// SuggestionPanel is started with this view once the list and day buttons exist.
		new SuggestionPanel(this).execute();

		rootView = v;
		return v;
	}

	public void setup(ProgramSelectListener listener,VideoItem channelInfo, int programIndex) {
		this.channelInfo = channelInfo;
		this.programIndex = programIndex;
		this.listener = listener;
		// listener must not be null, since its channel id is read at once.
		this.channelId = listener.getChannelId();
		addView(createView(inflater, this, null));
		
		currentTime = StringIdUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
		fillDayButtons();
	}
	
	public void setSelectedDate(String date,String chn){
		selectedDate = chn + " " +date;
		if(programAdapter!=null)
			programAdapter.notifyDataSetChanged();
	}
}
