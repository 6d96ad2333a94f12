/*
 * Closes the registration screen by finishing the activity when clicked.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
