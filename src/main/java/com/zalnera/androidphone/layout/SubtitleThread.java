/*
 * Polls the subtitle text every 500 ms and posts each value to the fragment's handler for display.
 * It keeps going while subtitles are enabled and message 1 is pending on that handler. On any
 * exit, including an interrupt, it posts a clear task.
 */
package com.zalnera.androidphone.layout;

class SubtitleThread extends Thread {
    final VideoPlayerFragment fragment;

    SubtitleThread(VideoPlayerFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        while (fragment.subtitleEnabled && fragment.handler.hasMessages(1)) {
            final String info = fragment.getSubtitleText();
            fragment.handler.post(new SubtitleUpdateTask(this, info));
            try {
                sleep(500);
            } catch (InterruptedException e) {
                break;
            }
        }
        fragment.handler.post(new SubtitleClearTask(this));
    }
}
