package com.zalnera.androidpad.ui.unicom;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zalnera.androidpad.R;

/** The user agreed to the order: it is sent while a progress dialog shows. */
class OrderDialogListener implements DialogInterface.OnClickListener {

	private final UnicomActivity activity;

	OrderDialogListener(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.orderTask != null) {
			return;
		}
		activity.loadingDialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading_text));
		activity.orderTask = new OrderTask(activity);
		activity.orderTask.start();
	}
}
