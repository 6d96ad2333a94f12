package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.view.View;

/**
 * Opens the registration screen; what it returns (request code 16) is read by
 * LoginFragment.onActivityResult: the new user, or the phone and password to sign in with.
 */
class RegisterClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    RegisterClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.startActivityForResult(new Intent(fragment.getActivity(), RegisterActivity.class), 16);
        }
    }
}
