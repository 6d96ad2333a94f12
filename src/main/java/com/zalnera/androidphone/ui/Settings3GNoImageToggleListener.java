/*
 * Click handler for the 3G no-image toggle. It saves the button's state as read at click time
 * through ConfigUtil and then flips the button, so the stored value is the state before the flip.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.util.ConfigUtil;

class Settings3GNoImageToggleListener implements View.OnClickListener {

    final SettingsActivity activity;
    final ToggleButton toggleButton;

    Settings3GNoImageToggleListener(SettingsActivity activity, ToggleButton toggleButton) {
        this.activity = activity;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onClick(View view) {
        boolean isChecked = toggleButton.isChecked();
        ConfigUtil.set3GNoImage(activity, isChecked);
        toggleButton.setChecked(!isChecked);
    }
}
