/*
 * Callback that links the dip view to the player. Start acts as a tap on the controller, success
 * restarts playback, and failure hides the dip view.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

import com.zalnera.androidphone.ui.detail.layout.DipCallback;

class PlayerControllerCallback implements DipCallback {

    final VideoPlayerFragment fragment;

    PlayerControllerCallback(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.playerController.getGeatureCallback().onClick(fragment.playerController);
    }

    @Override
    public void onSuccess() {
        // Playback is stopped before play(), so the fresh start does not overlap the old session.
        fragment.videoView.stopPlayback(true);
        fragment.play();
    }

    @Override
    public void onFailure() {
        if (fragment.dipView != null) {
            fragment.dipView.setVisibility(View.GONE);
        }
    }

}
