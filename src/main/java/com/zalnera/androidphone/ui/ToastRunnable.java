/*
 * Holds a message and shows it as a short toast when it is posted to the activity's thread.
 */
package com.zalnera.androidphone.ui;

import android.widget.Toast;

/** Shows a short message on the screen's thread. */
class ToastRunnable implements Runnable {

    final AboutUsActivity activity;
    final String text;

    ToastRunnable(AboutUsActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Skipped once the activity is finishing, so a task that runs late shows no toast over a
        // closing screen.
        if (!activity.isFinishing()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
