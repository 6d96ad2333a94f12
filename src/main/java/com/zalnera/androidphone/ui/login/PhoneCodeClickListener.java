/*
 * Handles the get-code button. An invalid phone number shows a toast. Otherwise the button is made
 * unclickable, the progress bar is shown and the activity checks whether the number is already
 * registered, with PhoneExistCallbackImpl acting on the answer.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.android.util.PhoneUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

class PhoneCodeClickListener implements View.OnClickListener {
    final BoundPhoneActivity activity;

    PhoneCodeClickListener(BoundPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!PhoneUtil.isPhoneNum(activity.phoneEditText.getText().toString())) {
            ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.err_phone_format);
        } else {
            activity.getCodeButton.setClickable(false);
            activity.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            activity.submitPhone(new PhoneExistCallbackImpl(this));
        }
    }
}
