/*
 * Gives a 200 ms vibration when the scanner has handled a code, only if the device has a vibrator,
 * and logs a missing vibrate permission instead of failing.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.Context;
import android.os.Vibrator;

import com.zalnera.android.util.LogUtils;

/** Tells the user a code was read: a short vibration. */
class ScanFeedback {

    private static final long VIBRATE_MS = 200L;

    private final Context context;

    ScanFeedback(Context context) {
        // Keeps the application context rather than the one passed in, so this object does not
        // hold on to an activity.
        this.context = context.getApplicationContext();
    }

    void onScanHandled() {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VIBRATE_MS);
            }
        } catch (SecurityException e) {
            LogUtils.error("scanner: no vibration: " + e);
        }
    }
}
