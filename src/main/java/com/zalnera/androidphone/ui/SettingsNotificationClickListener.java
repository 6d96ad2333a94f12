/*
 * Opens SettingsNotificationActivity from the settings screen with a plain intent, no extras and
 * no result request.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

class SettingsNotificationClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsNotificationClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SettingsNotificationActivity.class);
        activity.startActivity(intent);
    }
}
