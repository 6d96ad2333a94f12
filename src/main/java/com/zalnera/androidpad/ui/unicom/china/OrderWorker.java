/*
 * Runs off the main thread: parses the carrier page's text, saves a confirmed order through
 * OperatorUtil, and posts an outcome code with the carrier's message to the activity's handler3.
 */
package com.zalnera.androidpad.ui.unicom.china;

import com.zalnera.android.data.operator.util.OperatorUtil;

/** Keeps the order the carrier's page confirmed, then tells the order screen (0 done, 1 refused, 2 unreadable). */
class OrderWorker extends Thread {

	private final ChinaUnicomOrderActivity activity;

	private final String source;

	OrderWorker(ChinaUnicomOrderActivity activity, String source) {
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
			// The leading 2 is passed to saveOrder as is; a missing "type" falls back to
			// ORDER_NONE and a missing "mode" to 0.
			OperatorUtil.saveOrder(activity.getApplicationContext(), 2,
					result.json.optInt("type", OperatorUtil.ORDER_NONE), result.json.optInt("mode", 0),
					result.json.optString("orderid", null), result.message);
			what = 0;
		} else {
			what = 1;
		}
		// When the text could not be parsed, the message object is null.
		activity.handler3.sendMessage(activity.handler3.obtainMessage(what, result == null ? null : result.message));
	}
}
