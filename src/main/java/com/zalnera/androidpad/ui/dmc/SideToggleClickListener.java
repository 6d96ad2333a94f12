package com.zalnera.androidpad.ui.dmc;

import android.view.View;

/** Shows the side panel, or closes it when it shows. */
class SideToggleClickListener implements View.OnClickListener {

	private final DMCMediaController view;

	SideToggleClickListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.sidePanel != null && view.sidePanel.isPanelShowing()) {
			view.sidePanel.closePanel();
		} else {
			view.showSidePanel();
		}
	}
}
