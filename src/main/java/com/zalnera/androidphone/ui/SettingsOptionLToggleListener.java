/*
 * Click handler that saves the opposite of the button's current state through
 * setVrUseBuiltInPlayer and then flips the button. The button and the stored value end up equal.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.data.preferences.PlayerSettings;

class SettingsOptionLToggleListener implements View.OnClickListener {

    final SettingsActivity activity;
    final ToggleButton toggleButton;

    SettingsOptionLToggleListener(SettingsActivity activity, ToggleButton toggleButton) {
        this.activity = activity;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View view) {
        // Both lines read isChecked before the button changes, because the settings call does not
        // touch it.
        PlayerSettings.setVrUseBuiltInPlayer(activity, !toggleButton.isChecked());
        toggleButton.setChecked(!toggleButton.isChecked());
    }
}
