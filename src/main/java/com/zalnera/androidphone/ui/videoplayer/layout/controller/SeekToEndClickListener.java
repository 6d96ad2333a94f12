package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

/**
 * Jumps the seek bar to its maximum, then passes the media info's progress to setPosition with
 * show set to true.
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
        controller.mediaInfo.setPosition(controller.mediaInfo.getProgress(), true);
    }
}
