/*
 * An Android CountDownTimer that sends its ticks and its finish to a DetailCountDownView held
 * through a weak reference. On each event it updates the view's split time and calls the view's
 * timerListener if one is set. Finish also clears the view's running flag. Events do nothing
 * before bindView is called or after the view is collected.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

class DetailCountDownTimer extends CountDownTimer {
	private WeakReference<DetailCountDownView> viewRef = null;
	public DetailCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
	public void bindView(DetailCountDownView view){
		this.viewRef = new WeakReference<DetailCountDownView>(view);
	}
	@Override
	public void onFinish() {
		if(viewRef != null && viewRef.get() != null){
			// Finish passes 0 so the display ends at zero and not at the last tick's value.
			viewRef.get().splitTime(0);
			if(viewRef.get().timerListener != null){
				viewRef.get().timerListener.onFinish();
			}
			viewRef.get().running = false;
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if(viewRef != null && viewRef.get() != null){
			viewRef.get().splitTime(millisUntilFinished);
			if(viewRef.get().timerListener != null){
				viewRef.get().timerListener.onTick(millisUntilFinished);
			}
		}
	}

}
