package com.zalnera.androidpad.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.R;

/**
 * The send screen's news: a transfer changed (its panel shows it), the receiving device went away
 * (it says so), the media scan finished (the list of videos is read again).
 */
class TransferStateReceiver extends BroadcastReceiver {

	private final TransferActivity activity;

	TransferStateReceiver(TransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.zalnera.androidpad.ui.transfer.TransferUIReceiver.ACTION_SENDER_DEVICE_CHANGED".equals(action)) {
			if (TransferUIReceiver.findDevice(activity.device.id) == null) {
				activity.statusText.setVisibility(View.VISIBLE);
				activity.statusText.setText(R.string.noConnect);
			}
		} else if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
			activity.items.clear();
			if (activity.cursor != null) {
				activity.cursor.moveToPosition(-1);
			}
			activity.loadMediaItems();
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.showTransferInfo();
		}
	}
}
