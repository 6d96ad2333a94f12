package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

/**
 * Jumps the seek bar to its maximum, then seeks the media to its duration (the end).
 */
class SeekToEndClickListener implements View.OnClickListener {
    final VideoMediaController controller;

    SeekToEndClickListener(VideoMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the controller is disabled.
        if(!controller.enabled)
            return;
        controller.seekBar.setProgress(controller.seekBar.getMax());
        controller.mediaInfo.seekTo(controller.mediaInfo.getDuration(), true);
    }
}
