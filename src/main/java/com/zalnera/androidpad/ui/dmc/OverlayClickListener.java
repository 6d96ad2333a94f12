package com.zalnera.androidpad.ui.dmc;

import android.view.View;

/** A tap on the picture shows the control panel, or hides it when it shows. */
class OverlayClickListener implements View.OnClickListener {

	private final DMCMediaController view;

	OverlayClickListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.setControlPanelVisible(view.controlPanel.getVisibility() != View.VISIBLE);
	}
}
