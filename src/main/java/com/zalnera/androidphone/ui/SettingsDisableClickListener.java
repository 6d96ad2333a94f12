/*
 * Click handler that calls the activity's openVideoQuality with false; SettingsEnableClickListener
 * does the same with true.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

class SettingsDisableClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsDisableClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openVideoQuality(false);
    }
}
