/*
 * Parses the cancel page's source on its own thread and posts the outcome code to handler2, with
 * the page's message as obj whenever the page could be read.
 */
package com.zalnera.androidpad.ui.unicom.china;

import com.zalnera.android.data.operator.util.OperatorUtil;

/** Clears the kept order once the carrier's page confirmed the cancel (0 done, 1 refused, 2 unreadable). */
class CancelOrderWorker extends Thread {

	private final ChinaUnicomCancelOrderActivity activity;

	private final String source;

	CancelOrderWorker(ChinaUnicomCancelOrderActivity activity, String source) {
		this.activity = activity;
		this.source = source;
	}

	@Override
	public void run() {
		UnicomPageResult result = UnicomPageResult.parse(source);
		int what;
		if (result == null) {
			what = 2;
		} else if (result.ok) {
			// Only a confirmed cancel resets the saved order to ORDER_NONE, storing the page's
			// message with it.
			OperatorUtil.saveOrder(activity.getApplicationContext(), 0, OperatorUtil.ORDER_NONE, 0, null, result.message);
			what = 0;
		} else {
			what = 1;
		}
		activity.handler2.sendMessage(activity.handler2.obtainMessage(what, result == null ? null : result.message));
	}
}
