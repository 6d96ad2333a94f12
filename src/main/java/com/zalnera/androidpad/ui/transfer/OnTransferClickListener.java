package com.zalnera.androidpad.ui.transfer;

import android.content.Intent;
import android.view.View;

/** The transfer panel was clicked: the history of sent files to this device opens. */
class OnTransferClickListener implements View.OnClickListener {

	private final TransferActivity activity;

	OnTransferClickListener(TransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TransferHistoryActivity.class);
		intent.setAction("ACTION_SENDER");
		intent.putExtra("device", activity.device);
		activity.startActivity(intent);
	}
}
