/*
 * Click handler that saves the opposite of the button's current state as the wifi autoplay setting
 * and then flips the button. Both end up on the same value.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.util.ConfigUtil;

class SettingsWifiAutoplayToggleListener implements View.OnClickListener {

    final SettingsActivity activity;
    final ToggleButton toggleButton;

    SettingsWifiAutoplayToggleListener(SettingsActivity activity, ToggleButton toggleButton) {
        this.activity = activity;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked = toggleButton.isChecked();
        ConfigUtil.setWifiAutoplayEnabled(activity, !isChecked);
        toggleButton.setChecked(!isChecked);
    }
}
