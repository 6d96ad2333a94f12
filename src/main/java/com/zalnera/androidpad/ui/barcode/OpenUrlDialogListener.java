package com.zalnera.androidpad.ui.barcode;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** The open button of a read web address: the address opens in the browser. */
class OpenUrlDialogListener extends ScanDialogListener {

	private final String url;

	OpenUrlDialogListener(BarcodeCaptureActivity activity, String url) {
		super(activity, RESCAN);
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			super.onClick(dialog, which);
			return;
		}
		dialog.dismiss();
	}
}
