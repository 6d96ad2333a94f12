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
        if (fragment.danmuView != null) {
            // Carousel and live share one path: danmu is cleared and a new live controller
            // replaces the old one.
            if (fragment.isCarousel() || fragment.isLivePlaying()) {
                fragment.clearDanmu();
                // The seek is skipped when the player is stopped.
                if (!fragment.videoView.isStopped()) {
                    fragment.danmuView.seekTo(fragment.videoView.getLiveStartTime());
                }
                fragment.liveDanmuController = new LiveDanmuController(fragment.danmuView);
            } else {
                if (!fragment.videoView.isStopped()) {
                    fragment.danmuView.seekTo((long) fragment.videoView.getCurrentPosition());
                }
                // The old VOD controller is released before it is replaced.
                if (fragment.vodDanmuController != null) {
                    fragment.vodDanmuController.release();
                }
                fragment.vodDanmuController = new VodDanmuController(fragment.danmuView);
            }
        }
    }
}
