package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class DmcRefreshClickListener implements View.OnClickListener {
	final DmcView dmcView;
	DmcRefreshClickListener(DmcView view){
		this.dmcView = view;
	}
	@Override
	public void onClick(View v) {
		// Reloads the device list; the selection and the dialog are left as they are.
		dmcView.refreshDevices();
	}
}
