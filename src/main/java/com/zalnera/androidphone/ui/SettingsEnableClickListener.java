/*
 * Click handler that calls the activity's openVideoQuality with true; SettingsDisableClickListener
 * does the same with false.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class SettingsEnableClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsEnableClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openVideoQuality(true);
    }
}
