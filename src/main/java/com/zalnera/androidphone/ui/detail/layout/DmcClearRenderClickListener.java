/*
 * Clears the chosen render device and then confirms, so confirmation runs with no device selected.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class DmcClearRenderClickListener implements View.OnClickListener {
	final DmcView dmcView;
	
	DmcClearRenderClickListener(DmcView view){
		this.dmcView = view;
	}
	
	@Override
	public void onClick(View v) {
		dmcView.selectedDevice = null;
		dmcView.confirmSelection();
	}

}
