/*
 * Receives whether the phone number is already registered. If it is, this re-enables the get-code
 * button, hides the progress bar and shows a toast; if not, it asks the activity to request a code
 * for the typed number.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

class PhoneExistCallbackImpl implements UsernameExistCallback {
    final PhoneCodeClickListener owner;

    PhoneExistCallbackImpl(PhoneCodeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isExists) {
        if (isExists) {
            owner.activity.getCodeButton.setClickable(true);
            owner.activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            ToastUtil.showShortMsg(owner.activity, R.string.phone_has_been_registered);
        } else {
            owner.activity.requestCode(owner.activity.phoneEditText.getText().toString());//获取验证码
        }
    }
}
