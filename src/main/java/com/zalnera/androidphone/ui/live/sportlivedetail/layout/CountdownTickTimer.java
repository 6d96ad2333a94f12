/*
 * Bridges Android's CountDownTimer to a CountdownTimerView: each tick shows the whole seconds
 * left, and finishing shows zero and then calls the view's finished listener if one is set.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.os.CountDownTimer;

class CountdownTickTimer extends CountDownTimer {

	final CountdownTimerView countdownView;
	
	CountdownTickTimer(CountdownTimerView countdownView, long totalSeconds, long interval) {
		super(totalSeconds, interval);
		this.countdownView = countdownView;
	}
	
	@Override
	public void onFinish() {
		countdownView.updateDisplay(0);
		if (countdownView.finishedListener != null) {
			countdownView.finishedListener.onAction();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the remainder, so 5999 ms left shows as 5.
		countdownView.updateDisplay(millisUntilFinished / 1000);
	}
	
}
