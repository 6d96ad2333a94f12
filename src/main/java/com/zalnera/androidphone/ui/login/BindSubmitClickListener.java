/*
 * Validates the phone-binding form and, once every check passes, starts a background bind. The
 * checks run in a fixed order: phone empty, code empty, phone format, code made only of spaces,
 * then password. The first failure shows a toast and stops. Third-party or IMEI logins must enter
 * a new password of at least six characters, while other logins must retype the stored password.
 * On success the clicked view is disabled and the progress bar shown before PhoneBindThread runs,
 * so the result handler has to restore them.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.PhoneUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

class BindSubmitClickListener implements View.OnClickListener {
    final BoundPhoneActivity activity;

    BindSubmitClickListener(BoundPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.phoneEditText.getText()
                .toString())) {
            ToastUtil.showShortMsg(activity, R.string.err_no_phone);
        } else if (TextUtils.isEmpty(activity.codeEditText.getText()
                .toString())) {
            ToastUtil.showShortMsg(activity, R.string.err_no_check);
        } else if (!PhoneUtil
                .isPhoneNum(activity.phoneEditText.getText().toString())) {
            ToastUtil.showShortMsg(activity, R.string.err_phone_format);
        } else if (TextUtils.isEmpty(activity.codeEditText.getText()
                .toString().trim())) {
            ToastUtil.showShortMsg(activity, R.string.registry_authcode_space_hint);
        } else {
            // For these logins the typed password becomes the account password, so only its
            // presence and a minimum length of 6 are checked; "12345" is rejected.
            if (AccountPreferences.isThirdPartOrImeiLogin(activity)) {
                if (TextUtils.isEmpty(activity.passwordField.getText())) {
                    ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.registry_password_hint);
                    return;
                } else if (activity.passwordField.getText().toString().length() < 6) {
                    ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.registry_invalid_password);
                    return;
                }
            } else {
                // Other logins must type exactly the locally stored password, compared untrimmed.
                if (TextUtils.isEmpty(activity.passwordField.getText())) {
                    ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.err_no_pass);
                    return;
                } else if (!activity.passwordField.getText().toString()
                        .equals(AccountPreferences.getPassword(activity.getApplicationContext()))) {
                    ToastUtil.showShortMsg(activity.getApplicationContext(),
                            R.string.registry_confirm_password_wrong_hint);
                    return;
                }
            }

            // Disabling the clicked view blocks a second submit while the thread runs; on failure
            // the handler re-enables the btn_bd view.
            v.setEnabled(false);
            activity.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);//bind phone num
            new PhoneBindThread(this).start();//绑定手机号码
        }
    }
}
