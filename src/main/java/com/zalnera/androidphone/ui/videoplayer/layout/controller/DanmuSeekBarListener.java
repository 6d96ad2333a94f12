/*
 * Links the danmu opacity seek bar to the player. Each change is applied at once, and the raw
 * progress is saved only when the touch ends.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.widget.SeekBar;

import com.zalnera.android.data.preferences.PlayerSettings;

class DanmuSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final PlayerDialogs owner;

    DanmuSeekBarListener(PlayerDialogs owner) {
        this.owner = owner;
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (owner.controller.playerCallback != null) {
            // the bar starts at 0, the applied value at 25
            owner.controller.playerCallback.setDanmuAlpha(progress + 25);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saved without the 25 offset, because showSettings puts the stored value straight back
        // into the bar.
        PlayerSettings.setDanmuOpacity(owner.controller.context, seekBar.getProgress());
    }
}
