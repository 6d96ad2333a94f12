/*
 * Shows a countdown as eight digit images, a tens digit and a units digit for each of days, hours,
 * minutes and seconds. setCountdown stores the seconds, draws them at once, then cancels any
 * earlier timer and starts a new CountdownTimerHelper that is handed this view. updateDisplay
 * splits the seconds into fields, and each field is split into two digits that setDigitImage maps
 * to drawables.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;

public class CountdownTimerViewNew extends LinearLayout {

	private ImageView dayDecadeView, dayUnitView, hourDecadeView, hourUnitView,
			minuteDecadeView, minuteUnitView, secondDecadeView, secondUnitView;

	private CountDownTimer timer;

	/**
	 * Last countdown passed to setCountdown, in seconds; it is not checked or clamped.
	 */
	private long countdown;

	/**
	 * Package-visible and set only through setOnFinishedListener; nothing in this class reads it.
	 */
	ActionCallback finishedListener;

	/**
	 * Only an (AttributeSet) constructor exists, so the view is built with attributes, for example
	 * when inflated from XML.
	 */
	public CountdownTimerViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		inflate(context, R.layout.live_countdown, this);
		dayDecadeView = (ImageView) findViewById(R.id.day_decade);
		dayUnitView = (ImageView) findViewById(R.id.day_unit);
		hourDecadeView = (ImageView) findViewById(R.id.hour_decade);
		hourUnitView = (ImageView) findViewById(R.id.hour_unit);
		minuteDecadeView = (ImageView) findViewById(R.id.min_decade);
		minuteUnitView = (ImageView) findViewById(R.id.min_unit);
		secondDecadeView = (ImageView) findViewById(R.id.sec_decade);
		secondUnitView = (ImageView) findViewById(R.id.sec_unit);
	}

	/**
	 * Example: 3725 seconds gives 0 days, 1 hour, 2 minutes and 5 seconds, drawn as the digit
	 * pairs 00, 01, 02 and 05. Days are not wrapped, so values of 100 days or more lose their
	 * hundreds in setDecadeDigit.
	 */
	final void updateDisplay(long seconds) {
		int day = (int) (seconds / (24 * 60 * 60));
		int hour = (int) ((seconds / (60 * 60)) % 24);
		int minute = (int) ((seconds / 60) % 60);
		int second = (int) (seconds % 60);

		setDecadeDigit(dayDecadeView, day);
		setUnitDigit(dayUnitView, day);
		setDecadeDigit(hourDecadeView, hour);
		setUnitDigit(hourUnitView, hour);
		setDecadeDigit(minuteDecadeView, minute);
		setUnitDigit(minuteUnitView, minute);
		setDecadeDigit(secondDecadeView, second);
		setUnitDigit(secondUnitView, second);
	}

	/**
	 * Takes the tens digit of the value modulo 100, so a day count of 123 shows 2 here and the
	 * hundreds are dropped.
	 */
	private void setDecadeDigit(ImageView view, int number) {
		number = number % 100;
		number = number / 10;
		if (view != null) {
			setDigitImage(view, number);
		}
	}

	private void setUnitDigit(ImageView view, int number) {
		number = number % 10;
		if (view != null) {
			setDigitImage(view, number);
		}
	}

	/**
	 * Only 0 to 9 match a case. Any other number, such as a negative remainder from a negative
	 * countdown, leaves the image as it was.
	 */
	private void setDigitImage(ImageView view, int number) {
		switch (number) {
		case 0:
			view.setImageResource(R.drawable.digit0);
			break;
		case 1:
			view.setImageResource(R.drawable.digit1);
			break;
		case 2:
			view.setImageResource(R.drawable.digit2);
			break;
		case 3:
			view.setImageResource(R.drawable.digit3);
			break;
		case 4:
			view.setImageResource(R.drawable.digit4);
			break;
		case 5:
			view.setImageResource(R.drawable.digit5);
			break;
		case 6:
			view.setImageResource(R.drawable.digit6);
			break;
		case 7:
			view.setImageResource(R.drawable.digit7);
			break;
		case 8:
			view.setImageResource(R.drawable.digit8);
			break;
		case 9:
			view.setImageResource(R.drawable.digit9);
			break;
		}
	}

	public void setCountdown(long countdown) {
		this.countdown = countdown;
		updateDisplay(this.countdown);
		// The countdown is in seconds and the timer takes milliseconds, with a one-second tick.
		// The timer is created and started here, replacing any earlier one.
		if (timer != null) {
			timer.cancel();
		}
		timer = new CountdownTimerHelper(this, this.countdown * 1000, 1000);
		timer.start();
	}

	public void setOnFinishedListener(ActionCallback finishedListener) {
		this.finishedListener = finishedListener;
	}
}
