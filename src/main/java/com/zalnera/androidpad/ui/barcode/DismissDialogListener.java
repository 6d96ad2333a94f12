package com.zalnera.androidpad.ui.barcode;

/** The dismiss button of a shown result: scans again. */
class DismissDialogListener extends ScanDialogListener {

	DismissDialogListener(BarcodeCaptureActivity activity) {
		super(activity, RESCAN);
	}
}
