/*
 * Runs when the unbind dialog is confirmed. It shows the activity's progress dialog and passes the
 * device's UUID and name to RemoteClientUIReceiver.unbindDevice. MsControlerReceiver dismisses the
 * dialog when the code 146 callback arrives.
 */
package com.zalnera.androidphone.ui.ms;

import android.content.DialogInterface;

import com.zalnera.androidphone.ui.ms.dmc.Device;
import com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver;

class UnbindConfirmListener implements DialogInterface.OnClickListener {
    final MsControlerActivity activity;
    final Device device;
    UnbindConfirmListener(MsControlerActivity activity, Device device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog.show();
        RemoteClientUIReceiver.unbindDevice(activity, device.uuid, device.name);
    }
}
