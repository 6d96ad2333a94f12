/*
 * Turns user drags on a SlideVideoController's seek bar into seeks on its player; programmatic
 * progress changes and touch start or stop are ignored.
 */
package com.zalnera.androidphone.layout.coverflow.view;

import android.widget.SeekBar;

class SlideSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SlideVideoController controller;

    SlideSeekListener(SlideVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && controller.playerView2 != null && controller.playerView2.isInPlaybackState()) {
            int length = controller.playerView2.getDuration();
            // Progress is out of 1000, so a 120000 ms video at progress 250 seeks to 120 * 250 =
            // 30000.
            int newposition = (length / 1000 * progress);
            controller.playerView2.seekTo(newposition, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
