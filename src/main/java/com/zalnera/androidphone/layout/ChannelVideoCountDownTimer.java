/*
 * A CountDownTimer that pushes each tick and the finish to a CountDownTimerView held through a
 * weak reference, so the timer does not keep the view alive. Before setView is called, or once the
 * view has been collected, ticks and finish do nothing.
 */
package com.zalnera.androidphone.layout;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

class ChannelVideoCountDownTimer extends CountDownTimer {
    
    private WeakReference<CountDownTimerView> viewRef = null;

    public ChannelVideoCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
    
    public void setView(CountDownTimerView view) {
        viewRef = new WeakReference<CountDownTimerView>(view);
    }

    /* (non-Javadoc)
     * @see android.os.CountDownTimer#onFinish()
     */
    @Override
    public void onFinish() {
        // On finish, the display is forced to 0 before the listener fires, and running is cleared
        // last.
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().updateTime(0);
            if (viewRef.get().timerListener != null) {
                viewRef.get().timerListener.onTimerFinish();
            }
            viewRef.get().running = false;
        }
    }

    /* (non-Javadoc)
     * @see android.os.CountDownTimer#onTick(long)
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().updateTime(millisUntilFinished);
            if (viewRef.get().timerListener != null) {
                viewRef.get().timerListener.onTick(millisUntilFinished);
            }
        }
    }

}
