package com.zalnera.androidpad.ui.download;

import android.view.View;

/** The cast button opens the list of devices to show pictures on. */
class CastClickListener implements View.OnClickListener {

	private final LocalResourcePictureShowActivity activity;

	CastClickListener(LocalResourcePictureShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deviceListShown = true;
		activity.deviceList.setVisibility(View.VISIBLE);
		activity.updateBottomBar(false);
	}
}
