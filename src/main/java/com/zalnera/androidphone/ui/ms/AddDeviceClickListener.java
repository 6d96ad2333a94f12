/*
 * Handles the add-device button on the device screen. If DMC is enabled in the download settings
 * and the phone reports a camera, it opens the barcode capture screen; otherwise it shows a toast
 * saying why it cannot.
 */
package com.zalnera.androidphone.ui.ms;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.barcode.BarcodeCaptureActivity;
import com.zalnera.androidphone.ui.download.DownloadHelper2;

class AddDeviceClickListener implements View.OnClickListener {
    final DownloadHelper2 downloadSettings;
    final MsControlerActivity activity;

    AddDeviceClickListener(MsControlerActivity activity, DownloadHelper2 downloadSettings) {
        this.activity = activity;
        this.downloadSettings = downloadSettings;
    }

    @Override
    public void onClick(View view) {
        if (downloadSettings.isDmcEnabled()) {
             // Only the back-facing camera feature is checked, so a phone with just a front camera
             // gets the no-camera toast.
             if (activity.getPackageManager().hasSystemFeature(
            "android.hardware.camera")) {
               Intent intent = new Intent(activity, BarcodeCaptureActivity.class);
               activity.startActivity(intent);
             } else {
              Toast.makeText(activity, R.string.no_backend_camera,
                Toast.LENGTH_SHORT).show();
             }
        } else {
            Toast.makeText(activity, R.string.dmc_disabled,
                    Toast.LENGTH_LONG).show();
        }
    }
}
