/*
 * Opens FeedbackActivity from the settings screen with a plain intent, no extras and no result
 * request.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

class SettingsFeedbackClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsFeedbackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }
}
