package com.zalnera.androidpad.ui.ad;

/** The loading dialog of the AdWebActivity page. */
class AdWebHandler extends WebProgressHandler {

	AdWebHandler(AdWebActivity activity) {
		super(activity);
	}
}
