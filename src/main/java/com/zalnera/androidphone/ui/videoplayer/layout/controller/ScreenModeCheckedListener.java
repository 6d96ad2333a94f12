/*
 * Maps the checked screen radio button to a screen index, stores it with PlayerSettings and
 * applies it to the player callback.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.widget.RadioGroup;

import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.androidpad.R;

class ScreenModeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final PlayerDialogs owner;

    ScreenModeCheckedListener(PlayerDialogs owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int index) {
        // Mapping: screen_1 gives 3, screen_2 gives 0, screen_3 gives 1 and screen_4 gives 2; any
        // other id falls back to 0.
        int screenIndex = 0;
        if (index == R.id.screen_1) {
            screenIndex = 3;
        } else if (index == R.id.screen_2) {
            screenIndex = 0;
        } else if (index == R.id.screen_3) {
            screenIndex = 1;
        } else if (index == R.id.screen_4) {
            screenIndex = 2;
        }

        // Saved first, then applied to the current playback.
        PlayerSettings.setPlayScreen(owner.controller.context, screenIndex);
        owner.controller.playerCallback.setScreenType(screenIndex);
    }
}
