package com.zalnera.androidpad.ui.barcode;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the device-offline dialog leaves the scan screen, as its exit button does. */
class BackKeyListener implements DialogInterface.OnKeyListener {

	private final BarcodeCaptureActivity activity;

	BackKeyListener(BarcodeCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			activity.finish();
			return true;
		}
		return false;
	}
}
