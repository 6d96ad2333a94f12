/*
 * Persists the TMS download dialog's check state through ConfigUtil.setDonotShowDownloadTms each
 * time it changes, using the application context.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.layout.TMSSimpleDialog;

class TmsDialogChoiceListener implements TMSSimpleDialog.OnDialogChoiceChangedListener {
    final SettingFragment fragment;

    TmsDialogChoiceListener(SettingFragment settingFragment) {
        fragment = settingFragment;
    }

    @Override
    public void onChoiceChanged(boolean checked) {
        // 持久化choice
        ConfigUtil.setDonotShowDownloadTms(fragment.context.getApplicationContext(),
                checked);
    }
}
