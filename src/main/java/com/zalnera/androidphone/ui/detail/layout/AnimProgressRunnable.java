/*
 * Advances an AnimProgress by 15 every 10 ms while it stays pressed, and fires its completion
 * callback on the run that finds it at exactly 360.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class AnimProgressRunnable implements Runnable {
    final AnimProgress progress;
    final View view;

    AnimProgressRunnable(AnimProgress progress,View view){
        this.progress=progress;
        this.view=view;
    }

    @Override
    public void run() {
        // This check runs one tick after progress reaches 360, so from 0 the callback comes on the
        // 25th run, roughly 250 ms in.
        if (progress.progress == 360 && progress.clickProgressCallback != null) {
            progress.clickProgressCallback.onProgressComplete(view);
        }

        if (progress.progress < 360 && progress.pressed) {
            progress.progress += 15;
            progress.setProgress(progress.progress);
            progress.postDelayed(this, 10);
        }
    }
}
