/*
 * Counts down on the activity's get-code button. Each tick shows code_has_sent with the remaining
 * whole seconds, and on finish it restores the get_code text, the blue colour and clickability.
 */
package com.zalnera.androidphone.ui.login;

import android.os.CountDownTimer;

import com.zalnera.androidpad.R;

class PhoneCodeCountDownTimer extends CountDownTimer {
    final BoundPhoneActivity activity;

    PhoneCodeCountDownTimer(BoundPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setClickable(true);
        activity.getCodeButton.setText(activity.getString(R.string.get_code));
        activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.detail_blue));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 59999 ms remaining shows "(59)".
        activity.getCodeButton.setText(activity.getString(R.string.code_has_sent) + " (" + millisUntilFinished / 1000 + ")");
    }
}
