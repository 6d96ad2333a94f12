package com.zalnera.androidpad.ui.ad;

/** The loading dialog of the PlayerAdWebDetailActivity page. */
class DetailHandler extends WebProgressHandler {

	DetailHandler(PlayerAdWebDetailActivity activity) {
		super(activity);
	}
}
