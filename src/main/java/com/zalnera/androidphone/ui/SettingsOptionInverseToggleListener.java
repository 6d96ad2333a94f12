/*
 * Click handler that flips the toggle and saves the new state as the player's skip setting, so a
 * checked button means skip is on.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.data.preferences.PlayerSettings;

class SettingsOptionInverseToggleListener implements View.OnClickListener {

    final SettingsActivity activity;
    final ToggleButton toggleButton;

    SettingsOptionInverseToggleListener(SettingsActivity activity, ToggleButton toggleButton) {
        this.activity = activity;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View view) {
        // The branch uses the state before the flip: checked becomes unchecked with skip false,
        // and unchecked becomes checked with skip true.
        if (toggleButton.isChecked()) {
            toggleButton.setChecked(false);
            PlayerSettings.setSkip(activity, false);
        } else {
            toggleButton.setChecked(true);
            PlayerSettings.setSkip(activity, true);
        }
    }
}
