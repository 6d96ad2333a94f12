package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class DmcRefreshClickListener implements View.OnClickListener {
	final DmcView dmcView;
	DmcRefreshClickListener(DmcView view){
		this.dmcView = view;
	}
	@Override
	public void onClick(View v) {
		// Re-runs confirmSelection with the current selection left unchanged.
		dmcView.confirmSelection();
	}
}
