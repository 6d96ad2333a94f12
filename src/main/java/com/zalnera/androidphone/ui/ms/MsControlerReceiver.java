/*
 * Broadcast receiver for the device screen. Each of the three device-change actions rebuilds the
 * list. The remote function callback carries a method code under "key" and a result bundle under
 * "value"; only code 146 is handled. Code 146 closes the progress dialog, then shows a success
 * toast and refreshes on error 0 or 1, or shows a failure toast otherwise. Any exception during
 * handling is logged and swallowed.
 */
package com.zalnera.androidphone.ui.ms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

class MsControlerReceiver extends BroadcastReceiver {
    final MsControlerActivity activity;

    MsControlerReceiver(MsControlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                if ("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED"
                        .equals(intent.getAction())) {
                    // DMR设备列表发生变化
                    activity.refreshDeviceList();
                } else if ("com.zalnera.androidphone.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK"
                        .equals(intent.getAction())) {
                    activity.refreshDeviceList();
                } else if ("com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED"
                        .equals(intent.getAction())) {
                    activity.refreshDeviceList();
                } else if ("com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_FUNCTION_CALLBACK"
                        .equals(intent.getAction())) {
                    // A missing extra gives -1, which matches no case and is ignored.
                    int method = intent.getIntExtra("key", -1);
                    Bundle result = intent.getBundleExtra("value");
                    switch (method) {
                        case 146:
                            activity.progressDialog.dismiss();
                            // Bundle.getInt returns 0 when the key is absent, which counts as
                            // success here.
                            int error = result.getInt("error");
                            if (error == 0 || error == 1) {
                                Toast.makeText(context, R.string.dlna_unbind_ok, Toast.LENGTH_LONG)
                                        .show();
                                activity.refreshDeviceList();
                            } else {
                                Toast.makeText(context, R.string.dlna_unbind_error,
                                        Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                // Catching here stops a malformed broadcast, such as one without the value bundle,
                // from crashing the activity; the screen is left as it was.
                LogUtils.error(e.toString());
            }
        }
    }
}
