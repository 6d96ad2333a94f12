/*
 * A countdown that shows the remaining seconds on a TextView after a code is sent. When it ends,
 * it restores the "get code" text, the blue colour and the enabled state. The finished flag lets
 * callers ask whether the wait is over. A weak reference is kept so the timer does not keep the
 * view alive.
 */
package com.zalnera.androidphone.ui.login;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.lang.ref.WeakReference;

class CodeCountDownTimer extends CountDownTimer {
    private boolean finished = false;
    private WeakReference<TextView> textView;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = new WeakReference<>(textView);
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void onFinish() {
        // finished changes only while the view is still reachable; if the view has been collected,
        // isFinished keeps its last value.
        if (textView != null && textView.get() != null) {
            finished = true;
            textView.get().setEnabled(true);
            textView.get().setText(R.string.get_code);
            textView.get().setTextColor(textView.get().getResources().getColor(R.color.detail_blue));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null && textView.get() != null) {
            finished = false;
            // Integer division drops the fraction, so 59,600 ms left shows 59.
            CharSequence string = textView.get().getResources().getString(R.string.code_has_sent) + " (" + (millisUntilFinished / 1000) + ")";
            textView.get().setText(string); //设置倒计时时间
        }
    }
}
