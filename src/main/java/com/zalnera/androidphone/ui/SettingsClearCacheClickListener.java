/*
 * Asks for confirmation before clearing the cache by showing a SimpleDialog. Its confirm callback,
 * ClearCacheDialogListener, starts the deletion.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.SimpleDialog;

class SettingsClearCacheClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsClearCacheClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // This dialog passes false for this key, while the mobile-data dialogs pass true for the
        // same key.
        bundle.putBoolean("extra_touch_out_side", false);
        bundle.putString("content", activity.getString(R.string.clear_cache_makesure));
        new SimpleDialog(activity, new ClearCacheDialogListener(this), bundle).show();
    }
}
