package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.ui.videoplayer.logic.BlockTipCallback;

class PlayerEventListener implements BlockTipCallback {

    final VideoPlayerFragment fragment;

    PlayerEventListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBlockTip() {
        // Forwards the stall event of BlockTipManager to the fragment, which shows the stall tip.
        fragment.showBlockTip();
    }

}
