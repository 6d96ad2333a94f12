/*
 * Receives callbacks from the fragment's DMR control and relays them to VideoPlayerController,
 * mostly into its modeController UI. Play and pause changes both just refresh the play state,
 * progress ints are multiplied by 1000 before reaching setProgress, and a reset disconnects the
 * DMC link before running the controller's DLNA stop path.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import com.zalnera.androidphone.layout.VideoPlayerFragment$IDMRControl;
import com.zalnera.androidphone.ui.ms.PlayingDevice;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayerHelper;

/**
 * 为{@link com.zalnera.androidphone.layout.VideoPlayerFragment.IDMRControl}提供实现。
 */
class DmrControlBridge implements VideoPlayerFragment$IDMRControl {

    final VideoPlayerController controller;

    DmrControlBridge(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onDevicePlaying(PlayingDevice device) {
    }

    @Override
    public void onPauseStateChanged(boolean dmrEnabled) {
        controller.modeController.updatePlayState();
    }

    @Override
    public void onUrlChanged(String url) {
        controller.modeController.setDmrUrl(url);
    }

    @Override
    public void onPlayingStateChanged(boolean dmrEnabled) {
        controller.modeController.updatePlayState();
    }

    @Override
    public boolean isUserTouching() {
        // Reads pendingFlag, the same field that PlayerControlBridge.setLockedState writes.
        return controller.pendingFlag;
    }

    @Override
    public void onProgressUpdate(int one, int two) {
        // Both ints are scaled by 1000 and widened to long, e.g. 12 and 300 arrive as 12000 and
        // 300000.
        controller.modeController.setProgress((long) (one * 1000), (long) (two * 1000));
    }

    @Override
    public void onVolumeUpdate(int one, boolean two) {
        // Only the level is forwarded; the boolean argument is ignored.
        controller.modeController.setVolume(one);
    }

    @Override
    public void onControlReset() {
        // Disconnects the DMC link first, then runs onDlnaStop.
        controller.controlCall.disconnectDmc();
        controller.onDlnaStop();
    }

    @Override
    public void onControlReady() {
        controller.modeController
                .setQualityName(PlayerHelper.getQualityName(controller.controlCall.getCurrentQuality(),
                        controller.getContext()));
    }
}
