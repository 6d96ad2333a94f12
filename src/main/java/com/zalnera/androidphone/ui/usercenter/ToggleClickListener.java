/*
 * Writes the toggle button's state to PlayerSettings.setSkip each time the button is clicked.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.data.preferences.PlayerSettings;

class ToggleClickListener implements View.OnClickListener {
    final SettingFragment fragment;
    final ToggleButton toggleButton;

    ToggleClickListener(SettingFragment settingFragment, ToggleButton tb) {
        fragment = settingFragment;
        toggleButton = tb;
    }

    @Override
    public void onClick(View v) {
        // A ToggleButton flips its own checked state before onClick runs, so isChecked already
        // gives the new value; each branch sets that same value again and stores it.
        if (!toggleButton.isChecked()) {
            toggleButton.setChecked(false);
            PlayerSettings.setSkip(fragment.context, false);
        } else {
            toggleButton.setChecked(true);

            PlayerSettings.setSkip(fragment.context, true);

        }
    }
}
