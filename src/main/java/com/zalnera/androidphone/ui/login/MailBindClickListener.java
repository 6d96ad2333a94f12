/*
 * Checks the mail-binding form and passes a filled BindMailRequest to the activity. The retyped
 * password must match the stored one before the email is read. An empty email or one that fails
 * the pattern then shows a toast, while a valid one disables the bind button and is submitted. The
 * request carries the stored password, login token, username, old mail and the new address.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.user.BindMailRequest;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

class MailBindClickListener implements View.OnClickListener {
    final BoundMailActivity activity;

    MailBindClickListener(BoundMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.passwordEditText.getText())) {
            ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.err_no_pass);
        } else if (!activity.passwordEditText.getText().toString()
                .equals(AccountPreferences.getPassword(activity.getApplicationContext()))) {
            ToastUtil.showShortMsg(activity.getApplicationContext(),
                    R.string.registry_confirm_password_wrong_hint);
        } else {
            // The email is stored on the activity before validation, so it holds the raw text even
            // when validation fails.
            activity.email = activity.emailEditText.getText().toString();
            if (TextUtils.isEmpty(activity.email)) {
                ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.err_no_mail);
            } else if (activity.email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
                // Disabling the button blocks repeat submits; nothing in this listener re-enables
                // it.
                activity.bindButton.setEnabled(false);
                BindMailRequest request = new BindMailRequest(
                        activity.getApplicationContext());
                request.password = AccountPreferences.getPassword(activity.getApplicationContext());
                request.token = AccountPreferences.getLoginToken(activity.getApplicationContext());
                request.username = AccountPreferences.getUsername(activity.getApplicationContext());
                request.newMail = activity.email;
                request.oldMail = AccountPreferences.getMail(activity.getApplicationContext());
                activity.submitEmail(request);
            } else {
                ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.err_mail_format);
            }
        }
    }
}
