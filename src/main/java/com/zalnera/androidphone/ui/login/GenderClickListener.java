/*
 * Click handler that asks RegisterInfoEditActivity to show its gender picker dialog.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class GenderClickListener implements View.OnClickListener {

    final RegisterInfoEditActivity activity;
    
    GenderClickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.showGenderDialog();
    }

}
