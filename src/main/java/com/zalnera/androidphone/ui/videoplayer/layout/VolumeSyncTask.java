/*
 * Reads the current music-stream volume, converts it to a percent for the controller UI and, while
 * DLNA is active, also sends that percent through controlCall.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.media.AudioManager;

/**
 * 同步音量任务。
 */
class VolumeSyncTask implements Runnable {

    final VideoPlayerController controller;

    VolumeSyncTask(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        //通过AudioManager直接获取系统音量并更新
        int maxVolume = controller.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVolume = controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (controller.modeController != null) {
            // Integer percent, e.g. volume 7 of 15 gives 700 / 15 = 46; volumePercent is left
            // unchanged when modeController is null, but the DLNA update below still runs.
            controller.volumePercent = (curVolume * 100) / maxVolume;
            controller.modeController.setVolume(controller.volumePercent);
        }
        if (controller.dlnaActive) {
            controller.controlCall.setVolume((curVolume * 100) / maxVolume, curVolume == 0);
        }
    }
}
