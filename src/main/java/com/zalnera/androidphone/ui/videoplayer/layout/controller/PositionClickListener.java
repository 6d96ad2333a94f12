/*
 * Seeks to a position fixed at construction, then hides the popup. It does nothing while the
 * controller is disabled.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final int position;
    final VideoMediaController controller;

    PositionClickListener(VideoMediaController controller, int position1) {
        this.controller = controller;
        position = position1;
    }

    @Override
    public void onClick(View v) {
        if(!controller.enabled)
            return;
        // The value is passed as a position in milliseconds, as PlayerCallback documents for
        // seekTo.
        controller.mediaInfo.seekTo(position, true);
        controller.popupLayout.setVisibility(View.GONE);
    }
}
