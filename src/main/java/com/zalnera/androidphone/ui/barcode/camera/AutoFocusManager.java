/*
 * Runs a focus loop on the main thread. The constructor reads the camera's focus mode and starts
 * the first focus. Each time the camera reports a focus done, the next one is posted two seconds
 * later unless stop was called. The focusing flag keeps a second autoFocus from being issued while
 * one is pending. stop drops the posted retry and cancels any focus in progress. Other focus
 * modes, or a mode that could not be read, leave the loop idle.
 */
package com.zalnera.androidphone.ui.barcode.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.android.util.LogUtils;

/**
 * Keeps the preview in focus while the scanner runs: asks the camera to focus again a while
 * after each focus ends, when its focus mode is one that needs asking (auto or macro).
 */
final class AutoFocusManager implements Camera.AutoFocusCallback, Runnable {

    private static final long FOCUS_INTERVAL_MS = 2000L;

    private final Camera camera;
    private final boolean useAutoFocus;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean stopped;
    private boolean focusing;

    AutoFocusManager(Context context, Camera camera) {
        this.camera = camera;
        String mode = null;
        try {
            mode = camera.getParameters().getFocusMode();
        } catch (RuntimeException e) {
            LogUtils.error("scanner: focus mode unknown: " + e);
        }
        // A null mode, left when the parameters could not be read, matches neither, so autofocus
        // stays off.
        useAutoFocus = Camera.Parameters.FOCUS_MODE_AUTO.equals(mode)
                || Camera.Parameters.FOCUS_MODE_MACRO.equals(mode);
        start();
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        focusing = false;
        if (!stopped) {
            handler.postDelayed(this, FOCUS_INTERVAL_MS);
        }
    }

    @Override
    public void run() {
        start();
    }

    synchronized void start() {
        stopped = false;
        if (!useAutoFocus || focusing) {
            return;
        }
        try {
            // The flag is set before the call so that the catch below can clear it, letting a
            // later start try again.
            focusing = true;
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            focusing = false;
            LogUtils.error("scanner: autofocus failed: " + e);
        }
    }

    synchronized void stop() {
        stopped = true;
        handler.removeCallbacks(this);
        if (useAutoFocus) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException e) {
                LogUtils.error("scanner: cancel autofocus failed: " + e);
            }
        }
        focusing = false;
    }
}
