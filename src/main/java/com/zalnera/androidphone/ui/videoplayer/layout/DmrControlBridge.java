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
    public void onDmrStart(PlayingDevice device) {
    }

    @Override
    public void onDmrEnableChanged(boolean dmrEnabled) {
        controller.modeController.updatePlayState();
    }

    @Override
    public void onDmrUrl(String url) {
        controller.modeController.setDmrUrl(url);
    }

    @Override
    public void onDmrPlayChanged(boolean dmrEnabled) {
        controller.modeController.updatePlayState();
    }

    @Override
    public boolean isDmrLocked() {
        return controller.pendingFlag;
    }

    @Override
    public void onDmrSeek(int one, int two) {
        controller.modeController.setProgress((long) (one * 1000), (long) (two * 1000));
    }

    @Override
    public void onDmrVolume(int one, boolean two) {
        controller.modeController.setVolume(one);
    }

    @Override
    public void onDmrStop() {
        controller.controlCall.stopDmr();
        controller.onDlnaStop();
    }

    @Override
    public void onDmrShare() {
        controller.modeController
                .setQualityName(PlayerHelper.getQualityName(controller.controlCall.getQuality(),
                        controller.getContext()));
    }
}
