/*
 * Click handler that flips the toggle and saves the opposite of its new state as auto-rotate, so a
 * checked button means auto-rotate is off.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.data.preferences.PlayerSettings;

class SettingsOptionToggleListener implements View.OnClickListener {

    final SettingsActivity activity;
    final ToggleButton toggleButton;

    SettingsOptionToggleListener(SettingsActivity activity, ToggleButton toggleButton) {
        this.activity = activity;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View view) {
        // The branch uses the state before the flip: checked becomes unchecked with auto-rotate
        // on, and unchecked becomes checked with auto-rotate off.
        if (toggleButton.isChecked()) {
            toggleButton.setChecked(false);
            PlayerSettings.setAutoRotate(activity, true);
        } else {
            toggleButton.setChecked(true);
            PlayerSettings.setAutoRotate(activity, false);
        }
    }
}
