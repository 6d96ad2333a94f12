package com.zalnera.androidpad.ui.unicom.china;

import com.zalnera.androidpad.R;

/** The end of the carrier's order page. */
class OrderHandler extends UnicomPageHandler {

	OrderHandler(ChinaUnicomOrderActivity activity) {
		super(activity, R.string.unicom_order_done, R.string.unicom_order_failed);
	}
}
