package com.zalnera.androidphone.ui.login;

import android.view.View;

/** The login button: checks the input and signs in. */
class LoginClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.attemptLogin();
    }
}
