package com.zalnera.androidpad.ui;

import android.content.Context;

import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver;

/**
 * The main screen's background start: the search for devices to play on begins when it is
 * turned on; then the banner and the tips show what is known.
 */
class ProgramViewHolder implements Runnable {

	private final MainFragmentActivity activity;

	private final Context context;

	ProgramViewHolder(MainFragmentActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void run() {
		if (DownloadManager.getInstance(context).isDmcEnabled() && !DMCUIReceiver.dmcRunning) {
			DMCUIReceiver.startDmc(context);
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					activity.updateDlnaBanner();
					activity.showDlnaTips();
				}
			}
		});
	}
}
