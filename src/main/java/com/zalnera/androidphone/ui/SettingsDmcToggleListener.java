/*
 * Click handler for the DMC toggle. It flips the enabled flag held by DownloadHelper2 and shows
 * the new value on the button. It then starts or stops DMC through DMCUIReceiver and logs how long
 * that call took.
 */
package com.zalnera.androidphone.ui;

import android.os.SystemClock;
import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;

class SettingsDmcToggleListener implements View.OnClickListener {

    final SettingsActivity activity;
    final DownloadHelper2 downloadManager;
    final ToggleButton toggleButton;

    SettingsDmcToggleListener(SettingsActivity activity, DownloadHelper2 downloadManager, ToggleButton toggleButton) {
        this.activity = activity;
        this.downloadManager = downloadManager;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View v) {
        // The new state comes from the helper rather than the button, so the button only displays
        // the stored flag.
        boolean newStatus = !downloadManager.isDmcEnabled();
        downloadManager.setDmcEnabled(newStatus);
        toggleButton.setChecked(newStatus);
        long startTime = SystemClock.elapsedRealtime();
        // Start or stop is decided by isDmcActive, which is read after the flag is written, not by
        // newStatus directly.
        if (downloadManager.isDmcActive()) {
            DMCUIReceiver.startDmc(activity);
        } else {
            DMCUIReceiver.stopDmc(activity);
        }
        // The elapsed time covers only the start or stop call. It is measured with
        // elapsedRealtime, so wall-clock changes do not skew it.
        LogUtils.error("DLNASdk_app SettingsActivity start dmc? or stop dmc?: comsume time=" + (SystemClock.elapsedRealtime() - startTime));
    }
}
