package com.zalnera.androidphone.ui.barcode;

import com.google.zxing.Result;

/** Hands a code read on the decode thread to the screen, on the main thread. */
class CodeFoundRunnable implements Runnable {

    final BarcodeCaptureActivity activity;
    final Result result;

    CodeFoundRunnable(BarcodeCaptureActivity activity, Result result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.onCodeFound(result);
    }
}
