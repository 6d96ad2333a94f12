/*
 * Android CountDownTimer that forwards each tick's remaining time, and its finish, to one
 * CustomCountDownView set by bindView. The view is held through a weak reference, so the timer
 * does not keep it alive. Callbacks that arrive before bindView, or after the view is collected,
 * are dropped.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

/**
 * 将倒计时的进度分发给绑定的CustomCountDownView
 * 
 */
class ViewCountDownTimer extends CountDownTimer {

    /**
     * Null until bindView is called; a later bindView replaces the target.
     */
    private WeakReference<CustomCountDownView> viewRef = null;

    public ViewCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * 绑定view
     * 
     * @param view 以弱引用持有的view
     */
    public void bindView(CustomCountDownView view) {
        viewRef = new WeakReference<CustomCountDownView>(view);
    }

    @Override
    public void onFinish() {
        if (viewRef != null && viewRef.get() != null) {

                // At finish, the display is forced to 0, since the last tick may report a
                // remaining time above zero.
                viewRef.get().splitRemainTime(0);
                if (viewRef.get().timerListener != null) {
                    viewRef.get().timerListener.onFinish();
                }
                //倒计时结束, 标记为未运行
                viewRef.get().isRunning = false;
            
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().splitRemainTime(millisUntilFinished);
            if (viewRef.get().timerListener != null) {
                viewRef.get().timerListener.onTick(millisUntilFinished);
            }
        }
    }

}
