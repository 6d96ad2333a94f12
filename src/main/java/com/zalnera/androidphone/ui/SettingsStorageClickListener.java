/*
 * Opens SettingsStorageActivity for a result with request code 1011, so the reply reaches the
 * activity's onActivityResult under that code.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

class SettingsStorageClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsStorageClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingsStorageActivity.class);
        activity.startActivityForResult(intent, 1011);
    }
}
