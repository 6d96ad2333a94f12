/*
 * Shows a RenderDeviceDialog from the settings screen, built with null as its second argument and
 * an empty string as its third.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

import com.zalnera.androidphone.ui.detail.dialog.RenderDeviceDialog;

class SettingsDialogClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsDialogClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RenderDeviceDialog renderDeviceDialog = new RenderDeviceDialog(activity, null, "");
        renderDeviceDialog.show();
    }
}
