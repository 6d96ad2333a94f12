/*
 * Opens SettingsCodecActivity from the settings screen with a plain intent, no extras and no
 * result request.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

class SettingsCodecClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsCodecClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SettingsCodecActivity.class);
        activity.startActivity(intent);
    }
}
