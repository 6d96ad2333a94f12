/*
 * Click handler that asks RegisterInfoEditActivity to show its location picker dialog.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class RegionClickListener implements View.OnClickListener {

    final RegisterInfoEditActivity activity;
    
    RegionClickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.showLocationDialog();
    }

}
