/*
 * Runs on whatever thread executes it and asks TransferUIReceiver.queryTransportInfo for the
 * current state of one transfer, which is named by the device uuid and transport id fixed at
 * construction.
 */
package com.zalnera.androidpad.ui.transfer;

import android.content.Context;

/** Asks the SDK again how a running transfer is doing. */
class QueryTransportTask implements Runnable {

	private final Context context;
	private final String uuid;
	private final String transportId;

	QueryTransportTask(TransferUIReceiver receiver, Context context, String uuid, String transportId) {
		this.context = context;
		this.uuid = uuid;
		this.transportId = transportId;
	}

	@Override
	public void run() {
		TransferUIReceiver.queryTransportInfo(context, uuid, transportId);
	}
}
