package com.zalnera.androidpad.ui.barcode;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.Result;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.ms.MsControlerActivity;
import com.zalnera.androidpad.ui.ms.remote.RemoteClientUIReceiver;

/**
 * What the scan screen does with a read code: a TV's pairing code (an XMB text, or its id and
 * name) is paired with the remote-control client under a waiting dialog; bound, the remote
 * control opens; refused, the screen says so and closes. A code posted to it as a message is
 * handled as a scan.
 */
class ResultHandler extends Handler {

	static final int MSG_BIND_FAILED = 0;
	static final int MSG_PAIR = 1;
	static final int MSG_BOUND = 2;
	/** The read code (obj is its Result), as BarcodeCaptureActivity.sendDecodeMessage posts it. */
	static final int MSG_DECODED = 2131361804;

	private final BarcodeCaptureActivity activity;
	private AlertDialog pairingDialog;

	ResultHandler(BarcodeCaptureActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_PAIR:
			pairingDialog = new AlertDialog.Builder(activity).setMessage(R.string.device_pairing).show();
			if (!TextUtils.isEmpty(activity.barcodeXmbText)) {
				RemoteClientUIReceiver.bindExtra(activity, activity.barcodeXmbText);
			} else {
				RemoteClientUIReceiver.bind(activity, activity.scannedId, activity.scannedName);
			}
			break;
		case MSG_BOUND:
			dismissPairing();
			activity.startActivity(new Intent(activity, MsControlerActivity.class));
			activity.finish();
			break;
		case MSG_BIND_FAILED:
			dismissPairing();
			Toast.makeText(activity, R.string.dlna_remote_bind_error, Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case MSG_DECODED:
			if (msg.obj instanceof Result) {
				activity.handleDecode((Result) msg.obj, null, 1.0f);
			}
			break;
		default:
			break;
		}
	}

	private void dismissPairing() {
		if (pairingDialog != null) {
			pairingDialog.dismiss();
			pairingDialog = null;
		}
	}
}
