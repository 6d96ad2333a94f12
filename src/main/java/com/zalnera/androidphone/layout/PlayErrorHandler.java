/*
 * Runnable posted on the fragment's handler by PlayerStateListener.onError that turns a DAC error
 * code into the fragment's play error, except for one box-play case that shows the sub-channel
 * panel instead.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.network.ParseUtil;

class PlayErrorHandler implements Runnable {
    final PlayerStateListener stateListener;
    final String errorCode;

    PlayErrorHandler(PlayerStateListener stateListener, String errorCode) {
        this.stateListener = stateListener;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (stateListener.fragment.videoView != null) {
            BoxPlay2 boxPlay2 = stateListener.fragment.videoView.getBoxPlay();
            if (boxPlay2 != null) {
                // error 3 on content that has not been paid for
                if (ParseUtil.parseInt(boxPlay2.error, 0) == 3 && ParseUtil.parseInt(boxPlay2.pay, -1) != 1) {
                    stateListener.fragment.playerController.hideAllViews();
                    stateListener.fragment.showSubChannelPanel(false);
                    return;
                }
            }
        }
        // Reached when the video view or its box play is null, or the box-play check does not
        // match.
        stateListener.fragment.setPlayError(ParseUtil.parseInt(errorCode));
    }
}
