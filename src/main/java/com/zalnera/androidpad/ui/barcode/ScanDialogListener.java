package com.zalnera.androidpad.ui.barcode;

import android.content.DialogInterface;

/**
 * The buttons of the scan screen's dialogs: RESCAN closes the dialog and scans again (retry, and
 * dismissing a shown result), CLOSE leaves the scan screen (return, exit).
 */
class ScanDialogListener implements DialogInterface.OnClickListener {

	static final int RESCAN = 0;
	static final int CLOSE = 1;

	final BarcodeCaptureActivity activity;
	private final int action;

	ScanDialogListener(BarcodeCaptureActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (action == CLOSE) {
			activity.finish();
		} else if (activity.captureHandler != null) {
			activity.captureHandler.sendEmptyMessage(CaptureHandler.RESTART);
		}
	}
}
