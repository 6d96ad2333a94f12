package com.zalnera.androidpad.ui.dmc;

import android.view.View;
import android.widget.ToggleButton;

/** The lock toggle: while checked the controls take no input. */
class LockClickListener implements View.OnClickListener {

	private final DMCMediaController view;

	LockClickListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.setEnabled(!((ToggleButton) v).isChecked());
	}
}
