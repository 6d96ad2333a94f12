package com.zalnera.androidphone.ui.login;

import android.view.View;

/**
 * When the username field loses the focus, the name is final: the risk check for it starts
 * (only where the account type needs one, see LoginFragment.startRiskCheck).
 */
class SuningFocusChangeListener implements View.OnFocusChangeListener {

    final LoginFragment fragment;

    SuningFocusChangeListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            fragment.startRiskCheck();
        }
    }
}
