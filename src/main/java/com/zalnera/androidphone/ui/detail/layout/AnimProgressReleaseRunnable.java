package com.zalnera.androidphone.ui.detail.layout;

/**
 * After the finger is lifted, winds the arc back by the step AnimProgressRunnable winds it on,
 * until it is empty or the view is pressed again.
 */
class AnimProgressReleaseRunnable implements Runnable {
    final AnimProgress progress;

    AnimProgressReleaseRunnable(AnimProgress progress) {
        this.progress = progress;
    }

    @Override
    public void run() {
        if (!progress.pressed && progress.progress > 0) {
            progress.setProgress(Math.max(0, progress.progress - 15));
            if (progress.progress > 0) {
                progress.postDelayed(this, 10);
            }
        }
    }
}
