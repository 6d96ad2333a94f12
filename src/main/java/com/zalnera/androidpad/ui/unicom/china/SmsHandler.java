package com.zalnera.androidpad.ui.unicom.china;

import com.zalnera.androidpad.R;

/** The end of the carrier's phone-number page. */
class SmsHandler extends UnicomPageHandler {

	SmsHandler(ChinaUnicomSmsNumberActivity activity) {
		super(activity, R.string.unicom_sms_done, R.string.unicom_sms_failed);
	}
}
