/*
 * Closes the scanner when its back control is tapped. Finishing the activity runs onPause, which
 * stops the camera and the decode thread.
 */
package com.zalnera.androidphone.ui.barcode;

import android.view.View;

/** The scanner's back button closes it. */
class CaptureBackClickListener implements View.OnClickListener {

    final BarcodeCaptureActivity activity;

    CaptureBackClickListener(BarcodeCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
