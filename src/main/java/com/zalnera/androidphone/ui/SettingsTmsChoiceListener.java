/*
 * Saves the dialog checkbox state as the do-not-show-download-TMS preference on the application
 * context each time the choice changes.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.layout.TMSSimpleDialog.OnDialogChoiceChangedListener;

class SettingsTmsChoiceListener implements OnDialogChoiceChangedListener {

    final SettingsActivity activity;

    SettingsTmsChoiceListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoiceChanged(boolean isChecked) {
        ConfigUtil.setDonotShowDownloadTms(activity.getApplicationContext(), isChecked);
    }
}
