/*
 * Shows a countdown of days, hours, minutes and seconds as plain numbers in four text views
 * inflated from a layout. setCountdown checks the range, draws the starting value and builds a
 * one-second CountdownTickTimer that is handed this view, cancelling any earlier timer. The timer
 * is not started there, so callers must call start() afterwards. cancel() stops it.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class CountdownTimerView extends LinearLayout {

    private TextView dayView, hourView, minuteView, secondView;
    private CountDownTimer timer;
    /**
     * Package-visible and set only through setOnFinishedListener; nothing in this class reads it.
     */
    ActionCallback finishedListener;

    public CountdownTimerView(Context context) {
        this(context, null);
    }

    public CountdownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.view_sports_timer, this);
        dayView = (TextView) findViewById(R.id.day);
        hourView = (TextView) findViewById(R.id.hour);
        minuteView = (TextView) findViewById(R.id.minute);
        secondView = (TextView) findViewById(R.id.second);
    }

    /**
     * Splits a count of seconds into fields, with days left unwrapped: 90061 seconds gives 1 day,
     * 1 hour, 1 minute and 1 second. It is package-visible, so code other than setCountdown in the
     * package can redraw the view.
     */
    final void updateDisplay(long seconds) {
        int day = (int) (seconds / (24 * 60 * 60));
        int hour = (int) ((seconds / (60 * 60)) % 24);
        int minute = (int) ((seconds / 60) % 60);
        int second = (int) (seconds % 60);
        setFieldText(dayView, day);
        setFieldText(hourView, hour);
        setFieldText(minuteView, minute);
        setFieldText(secondView, second);
    }

    /**
     * A view missing from the inflated layout is skipped rather than failing.
     */
    private void setFieldText(TextView view, int number) {
        if (view != null) {
            view.setText(String.valueOf(number));
        }
    }

    /**
     * Does nothing until setCountdown has created a timer.
     */
    public void start() {
        if (timer != null) {
            timer.start();
        }
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setCountdown(long countdown) {
        // Accepts 0 to 359999 seconds, which is 100 hours minus one second, so at most 4 days can
        // show. Values outside that range are logged and ignored, leaving the display and any
        // existing timer unchanged.
        if (countdown < 0 || countdown > 100 * 60 * 60 - 1) {
            Log.d("View", "out of bound");
            return;
        }
        updateDisplay(countdown);
        if (timer != null) {
            timer.cancel();
        }
        // Seconds become milliseconds for the timer, with a 1000 ms tick.
        timer = new CountdownTickTimer(this, countdown * 1000, 1000);
    }

    public void setOnFinishedListener(ActionCallback finishedListener) {
        this.finishedListener = finishedListener;
    }
}
