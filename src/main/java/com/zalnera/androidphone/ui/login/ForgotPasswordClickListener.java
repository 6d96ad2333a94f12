/*
 * A click listener that hands the fixed reset address to whichever app handles an ACTION_VIEW
 * intent for that link.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalnera.android.util.LogUtils;

/** Opens the account service's page where a forgotten password is reset. */
class ForgotPasswordClickListener implements View.OnClickListener {

    static final String RESET_PASSWORD_URL = "https://aq.account.example/asc/wap/password/check_app.do";

    final LoginFragment fragment;

    ForgotPasswordClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // startActivity throws when no app can open the link; the catch logs this instead of
        // letting the click crash the screen.
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(RESET_PASSWORD_URL)));
        } catch (Exception e) {
            LogUtils.error("no browser for the password page: " + e);
        }
    }
}
