/*
 * Shows a countdown as two-digit days, hours, minutes and seconds fields. setTime stores the
 * remaining milliseconds, shows the day field only when more than one day remains, replaces the
 * timer and renders the split at once. start and stop drive that timer and keep the running flag
 * up to date. The timer is given this view through bindView, and a CountDownListener can be
 * attached.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class DetailCountDownView extends LinearLayout {

	protected Context context;

	private long days = 0;
	private long hours = 0;
	private long minutes = 0;
	private long seconds = 0;

	protected TextView daysView;
	protected TextView hoursView;
	protected TextView minutesView;
	protected TextView secondsView;
	protected View daysLayout;
	protected View divider;

	CountDownListener timerListener;
	private long remainingMillis = 0;
	boolean running = false;
	private DetailCountDownTimer timer;

	public DetailCountDownView(Context context) {
		this(context, null);
	}

	public DetailCountDownView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		initView();
	}

	/**
	 * Example: 90061000 ms gives 90061 s, which is 1501 min and 1 s, then 25 h and 1 min, then 1
	 * day and 1 h, shown as 01 01 01 01. A negative input produces negative fields.
	 */
	final void splitTime(long remainMillis) {
		seconds = remainMillis / 1000;
		minutes = seconds / 60;
		seconds = seconds % 60;
		hours = minutes / 60;
		minutes = minutes % 60;
		days = hours / 24;
		hours = hours % 24;
		refreshViews();
	}

	/**
	 * Pads only values 0 to 9. Negative values and values of 10 or more are printed unchanged, so
	 * -5 gives "-5" and 123 gives "123".
	 */
	private String formatTwoDigits(long item) {
		if (item >= 0 && item < 10) {
			return "0" + item;
		} else {
			return String.valueOf(item);
		}
	}

	/**
	 * The old timer is cancelled before it is replaced, so two timers never tick for one view. The
	 * new timer is not started here; start() has to be called.
	 */
	private void createTimer() {
		if (timer != null) {
			timer.cancel();
			running = false;
		}
		timer = new DetailCountDownTimer(remainingMillis, 1000);
		timer.bindView(this);
	}

	private void refreshViews() {
		daysView.setText(formatTwoDigits(days));
		hoursView.setText(formatTwoDigits(hours));
		minutesView.setText(formatTwoDigits(minutes));
		secondsView.setText(formatTwoDigits(seconds));
	}

	private boolean isOverOneDay() {
		// The test is strictly greater, so exactly 86400000 ms hides the day field. The product
		// fits in an int.
		return remainingMillis > 86400 * 1000;// 一天毫秒数
	}

	protected void initView() {
		inflate(context, R.layout.layout_detail_count_down, this);
		daysView = (TextView) findViewById(R.id.timer_days);
		hoursView = (TextView) findViewById(R.id.timer_hours);
		minutesView = (TextView) findViewById(R.id.timer_mins);
		secondsView = (TextView) findViewById(R.id.timer_secs);
		daysLayout = findViewById(R.id.days_layout);
		divider = findViewById(R.id.divider1);
	}

	/**
	 * Does nothing before the first setTime, because no timer exists until then.
	 */
	public void start() {
		if (timer != null) {
			timer.start();
			running = true;
		}
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
		}
		running = false;
	}

	public void setOnTimerListener(CountDownListener listener) {
		timerListener = listener;
	}

	public void setTime(long time) {
		remainingMillis = time;
		if (isOverOneDay()) {
			daysLayout.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		} else {
			daysLayout.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		// The timer is built from the stored remainingMillis. splitTime then fills the fields at
		// once, without waiting for a first tick.
		createTimer();
		splitTime(time);
	}

}
