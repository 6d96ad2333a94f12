/*
 * Countdown that sends the whole seconds left to the timer view on each tick and fires its
 * finishedListener, if one is set, when time runs out.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.os.CountDownTimer;

class CountdownTimerHelper extends CountDownTimer {
	
	final CountdownTimerViewNew timerView;
	
	CountdownTimerHelper(CountdownTimerViewNew timerView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.timerView = timerView;
	}
	
	@Override
	public void onFinish() {
		if (timerView.finishedListener != null) {
			timerView.finishedListener.onAction();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 5999 ms left shows as 5.
		long now = millisUntilFinished / 1000;
		timerView.updateDisplay(now);
	}

}
