package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.ui.videoplayer.logic.PlayerEventCallback;

class PlayerEventListener implements PlayerEventCallback {

    final VideoPlayerFragment fragment;

    PlayerEventListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent() {
        // Forwards every player event to the fragment without inspecting or filtering it.
        fragment.onPlayEvent();
    }

}
