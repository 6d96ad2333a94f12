/*
 * Runnable that rebuilds the fragment's danmu controller for the current playback. Live streams
 * and live programmes get a LiveDanmuController; everything else gets a VodDanmuController. When
 * the video is playing, the danmu view is first aligned to the playback time.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.danmuv2.controller.LiveDanmuController;
import com.zalnera.androidphone.danmuv2.controller.VodDanmuController;

class DanmuUpdateTask implements Runnable {

    final VideoPlayerFragment fragment;

    DanmuUpdateTask(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Without a danmu view there is nothing to drive, so no controller is created.
        if (fragment.danmuView != null) {
            // A live stream and a live programme share one path: danmu is cleared and a new live controller
            // replaces the old one.
            if (fragment.isLiveStream() || fragment.isLivePlaying()) {
                fragment.danmuView.clear();
                // The live path seeks to the live start time; the VOD path seeks to the current
                // playback position. Neither seeks while playback is stopped.
                if (fragment.videoView.getIsPlaying()) {
                    fragment.danmuView.seekTo(fragment.videoView.getLiveStartTime());
                }
                if (fragment.danmuController != null) {
                    // The old controller is released before the field is overwritten, because
                    // after that it can no longer be reached.
                    fragment.danmuController.release();
                }
                fragment.danmuController = new LiveDanmuController(fragment.danmuView);
            } else {
                if (fragment.videoView.getIsPlaying()) {
                    fragment.danmuView.seekTo((long) fragment.videoView.getCurrentPosition());
                }
                if (fragment.danmuController != null) {
                    fragment.danmuController.release();
                }
                fragment.danmuController = new VodDanmuController(fragment.danmuView);
            }
        }
    }
}
