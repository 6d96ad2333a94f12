/*
 * A countdown for the get-code button, reached through the handler's activity. While it runs, each
 * tick shows the remaining seconds on the button. When it ends, the button is clickable again with
 * its usual text and blue colour.
 */
package com.zalnera.androidphone.ui.login;

import android.os.CountDownTimer;

import com.zalnera.androidpad.R;

class BoundPhoneCodeCountDownTimer extends CountDownTimer {
    final BoundPhoneHandler handler;

    BoundPhoneCodeCountDownTimer(BoundPhoneHandler handler, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    @Override
    public void onFinish() {
        handler.activity.getCodeButton.setClickable(true);
        handler.activity.getCodeButton.setText(handler.activity.getString(R.string.get_code));
        handler.activity.getCodeButton.setTextColor(handler.activity.getResources().getColor(R.color.detail_blue));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59,400 ms left shows as 59.
        handler.activity
                .getCodeButton.setText(handler.activity.getString(R.string.code_has_sent) + " (" + millisUntilFinished / 1000 + ")");
    }
}
