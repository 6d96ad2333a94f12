package com.zalnera.androidpad.ui.barcode;

/** The exit button of the device-offline dialog: leaves the scan screen. */
class FinishDialogListener extends ScanDialogListener {

	FinishDialogListener(BarcodeCaptureActivity activity) {
		super(activity, CLOSE);
	}
}
