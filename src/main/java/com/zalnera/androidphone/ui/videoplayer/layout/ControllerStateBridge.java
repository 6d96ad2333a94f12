/*
 * Adapts VideoPlayerController to the ControllerHost interface by reading and writing the
 * controller's package-private fields and forwarding to its methods, with no state of its own.
 * Some host names map onto differently named members: the full-screen flag is pendingRestore,
 * seeking is shouldRestoreState, locked is dlnaActive, and isPlayerPlaying answers with
 * isCastingOrLive.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import com.zalnera.androidphone.ui.videoplayer.layout.controller.ControllerHost;

/**
 * 控制器状态变更回调接口的实现。
 */
class ControllerStateBridge implements ControllerHost {

    final VideoPlayerController controller;

    ControllerStateBridge(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void setFullScreenFlag(boolean isFullscreen) {
        controller.pendingRestore = isFullscreen;
    }

    @Override
    public long getLastSeekTime() {
        // BaseMediaController.autoHideIfNeeded subtracts this value from
        // SystemClock.elapsedRealtime, so lastTouchTime must use that clock for the auto-hide
        // delay to measure correctly.
        return controller.lastTouchTime;
    }

    @Override
    public boolean isFullScreenFlag() {
        return controller.pendingRestore;
    }

    @Override
    public boolean isPlaybackReady() {
        return controller.controlCall.isPlaybackReady();
    }

    @Override
    public boolean isSeekingActive() {
        return controller.shouldRestoreState;
    }

    @Override
    public boolean isPlayerPlaying() {
        return controller.isCastingOrLive();
    }

    @Override
    public boolean isLocked() {
        return controller.dlnaActive;
    }

    @Override
    public void switchFullScreen() {
        controller.toggleHalfFull();
    }

    @Override
    public void onDlnaPulled() {
        controller.onDlnaStop();
    }

}
