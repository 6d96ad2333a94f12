package com.zalnera.androidpad.ui.barcode;

/** The retry button of the exit dialog: scans again. */
class RetryDialogListener extends ScanDialogListener {

	RetryDialogListener(BarcodeCaptureActivity activity) {
		super(activity, RESCAN);
	}
}
