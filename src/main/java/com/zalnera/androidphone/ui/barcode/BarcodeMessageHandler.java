/*
 * Drives the main-thread steps of remote pairing and share-link opening for the scan screen,
 * chosen by msg.what. Codes 1 and 3 show a progress dialog and start work: a bind request through
 * RemoteClientUIReceiver, or a ShareDetailTask. Codes 0, 2 and 4 dismiss that dialog and end the
 * scan activity, after a toast, a switch to MsControlerActivity or opening the detail page. The
 * dialog field is the only state carried between messages.
 */
package com.zalnera.androidphone.ui.barcode;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.ms.MsControlerActivity;
import com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver;

class BarcodeMessageHandler extends Handler {
    /**
     * Progress dialog from the last start message (1 or 3); it stays null until one arrives, so
     * each ending case checks for null before dismissing.
     */
    private AlertDialog pairingDialog;
    final BarcodeResultHandler owner;

    BarcodeMessageHandler(BarcodeResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Bind failed; RemoteBindReceiver posts this code for any error value it does not
            // treat as success.
            case 0:
                if (pairingDialog != null) {
                    pairingDialog.dismiss();
                }
                Toast.makeText(owner.activity, R.string.dlna_remote_bind_error, Toast.LENGTH_SHORT)
                        .show();
                owner.activity.finish();
                break;
            case 1:
                pairingDialog = new AlertDialog.Builder(owner.activity).setMessage(R.string.device_pairing).show();
                try {

                    // handleScanResult clears these fields on each scan and fills either the XMB:
                    // payload or the id and name pair; a non-empty payload is sent whole,
                    // otherwise the pair is bound.
                    if (!TextUtils.isEmpty(owner.xmbPayload)) {
                        RemoteClientUIReceiver.sendBindExtra(owner.activity, owner.xmbPayload);
                    } else {
                        RemoteClientUIReceiver.bindDevice(owner.activity, owner.remoteId, owner.remoteName);
                    }
                } catch (Throwable e) {
                    // Any failure while starting the bind is only logged, so the progress dialog
                    // stays up until a callback code arrives.
                    LogUtils.error(e.toString(), e);
                }
                break;
            case 2:
                if (pairingDialog != null) {
                    pairingDialog.dismiss();
                }
                owner.activity.startActivity(new Intent(owner.activity, MsControlerActivity.class));
                owner.activity.finish();
                break;
            case 3:
                // msg.obj must be a ScanTarget, as posted by handleScanResult for share links;
                // anything else makes the cast throw.
                ScanTarget target = (ScanTarget) msg.obj;
                pairingDialog = new AlertDialog.Builder(owner.activity).setMessage(R.string.barcode_detail_progress)
                        .show();
                new ShareDetailTask(owner, target).start();
                break;
            case 4:
                if (pairingDialog != null) {
                    pairingDialog.dismiss();
                }
                // The detail page is opened before finishing, and openDetailPage does nothing if
                // the activity is already finishing.
                ScanTarget st = (ScanTarget) msg.obj;
                owner.openDetailPage(st);
                owner.activity.finish();
                break;
        }
    }
}
