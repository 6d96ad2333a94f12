/*
 * Counts down with two-digit days, hours, minutes and seconds fields. setTime records the total,
 * shows the days group only for more than one day, replaces the timer and draws the split time.
 * start and stop drive a ViewCountDownTimer bound to this view, and splitRemainTime redraws every
 * field from a remaining time.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class CustomCountDownView extends LinearLayout {
    protected TextView daysView;
    protected View dividerView;
    protected View daysLayout;
    protected TextView hoursView;
    protected TextView minsView;
    protected TextView secsView;
    protected Context context;
    private ViewCountDownTimer countDownTimer;
    private long days = 0L;
    private long hours = 0L;
    private long mins = 0L;
    private long secs = 0L;
    private long totalMillis = 0L;
    CountDownCallback timerListener;
    /**
     * True only between a start that found a timer and the next stop, including the stop inside
     * createTimer.
     */
    boolean isRunning = false;

    public CustomCountDownView(Context context) {
        this(context, null);
    }

    public CustomCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    /**
     * For example, 90061000 ms gives 90061 s, which splits into 1501 min and 1 s, then 25 h and 1
     * min, then 1 day and 1 h, drawn as 01, 01, 01, 01. Days never wrap.
     */
    final void splitRemainTime(long millis) {
        this.secs = millis / 1000L;
        this.mins = this.secs / 60L;
        this.secs %= 60L;
        this.hours = this.mins / 60L;
        this.mins %= 60L;
        this.days = this.hours / 24L;
        this.hours %= 24L;
        this.updateViews();
    }

    /**
     * Pads only 0 to 9 with a leading zero. Negatives and values of 10 or more, such as 100 days,
     * print unchanged.
     */
    private String formatTwoDigits(long time) {
        return time >= ((long)0) && time < ((long)10)?"0" + time:String.valueOf(time);
    }

    /**
     * Cancels any existing timer first so that only one timer ticks, then builds a new one for the
     * full total with a one-second interval.
     */
    private void createTimer() {
        this.stop();
        this.countDownTimer = new ViewCountDownTimer(this.totalMillis, 1000L);
        this.countDownTimer.bindView(this);
    }

    private void updateViews() {
        this.daysView.setText(this.formatTwoDigits(this.days));
        this.hoursView.setText(this.formatTwoDigits(this.hours));
        this.minsView.setText(this.formatTwoDigits(this.mins));
        this.secsView.setText(this.formatTwoDigits(this.secs));
    }

    private boolean isMoreThanOneDay() {
        // The comparison is strict, so exactly 86400000 ms hides the days group.
        return this.totalMillis > 86400000L;
    }

    protected void initViews() {
        this.inflate(this.context, R.layout.layout_custom_count_down, this);
        this.daysView = (TextView)this.findViewById(R.id.timer_days);
        this.hoursView = (TextView)this.findViewById(R.id.timer_hours);
        this.minsView = (TextView)this.findViewById(R.id.timer_mins);
        this.secsView = (TextView)this.findViewById(R.id.timer_secs);
        this.daysLayout = this.findViewById(R.id.days_layout);
        this.dividerView = this.findViewById(R.id.divider1);
    }

    /**
     * Does nothing until setTime has created a timer.
     */
    public void start() {
        if(this.countDownTimer != null) {
            this.countDownTimer.start();
            this.isRunning = true;
        }
    }

    public void stop() {
        if(this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }

        this.isRunning = false;
    }

    public void setOnTimerListener(CountDownCallback listener) {
        this.timerListener = listener;
    }

    public void setTime(long millis) {
        this.totalMillis = millis;
        if(this.isMoreThanOneDay()) {
            this.daysLayout.setVisibility(View.VISIBLE);
            this.dividerView.setVisibility(View.VISIBLE);
        } else {
            this.daysLayout.setVisibility(View.GONE);
            this.dividerView.setVisibility(View.GONE);
        }

        this.createTimer();
        this.splitRemainTime(millis);
    }
}
