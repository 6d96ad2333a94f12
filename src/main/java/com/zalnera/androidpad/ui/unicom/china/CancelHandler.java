package com.zalnera.androidpad.ui.unicom.china;

import com.zalnera.androidpad.R;

/** The end of the carrier's cancel page. */
class CancelHandler extends UnicomPageHandler {

	CancelHandler(ChinaUnicomCancelOrderActivity activity) {
		super(activity, R.string.unicom_cancel_done, R.string.unicom_cancel_failed);
	}
}
