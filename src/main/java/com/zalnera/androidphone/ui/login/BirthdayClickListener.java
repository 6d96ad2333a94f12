/*
 * Click handler that asks RegisterInfoEditActivity to show its birthday date picker dialog.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class BirthdayClickListener implements View.OnClickListener {

    final RegisterInfoEditActivity activity;
    
    BirthdayClickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.showBirthdayDialog();
    }

}
