/*
 * Fetches the free data balance on a background thread and posts the label with its text to the
 * activity's handler, which sets the text on the main thread.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.widget.TextView;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.util.Logger;

/** Loads the user's remaining free data and hands it to the screen's handler for its label. */
class BalanceLoadTask implements Runnable {

	private final UserCreditPointActivity activity;
	private final TextView residueText;

	BalanceLoadTask(UserCreditPointActivity activity, TextView residueText) {
		this.activity = activity;
		this.residueText = residueText;
	}

	@Override
	public void run() {
		String balance = null;
		try {
			balance = DataProvider.getFlowBalance(activity.getApplicationContext());
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// On an exception or a null balance no message is sent, so the label keeps its previous
		// text.
		if (balance != null) {
			activity.handler.sendMessage(activity.handler.obtainMessage(CreditPointHandler.MSG_BALANCE, new Object[] { residueText, balance }));
		}
	}
}
