package com.zalnera.androidpad.ui.barcode;

/** The return button of the exit dialog: leaves the scan screen. */
class CancelDialogListener extends ScanDialogListener {

	CancelDialogListener(BarcodeCaptureActivity activity) {
		super(activity, CLOSE);
	}
}
