package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

/**
 * Calls setFullScreenFlag(true) on the host and hides the popup. In radio mode it also shows the top and
 * bottom bars again.
 */
class LockClickListener implements View.OnClickListener {
    final VideoMediaController controller;

    LockClickListener(VideoMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if(!controller.enabled)
            return;
        controller.host.setFullScreenFlag(true);
        controller.popupLayout.setVisibility(View.GONE);
        if(controller.mediaInfo.isAudioMode()) {
            controller.topLayout.setVisibility(View.VISIBLE);
            controller.bottomLayout.setVisibility(View.VISIBLE);
        }
    }
}
