package com.zalnera.androidpad.ui;

import android.view.View;

import com.zalnera.androidpad.ui.manual.DLNAManualAcitiviy;

/** The casting row of the settings turns the casting prompt on or off. */
class DlnaRowClickListener implements View.OnClickListener {

	private final SettingsActivity activity;

	DlnaRowClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean enabled = !activity.dlnaToggle.isChecked();
		activity.dlnaToggle.setChecked(enabled);
		DLNAManualAcitiviy.setPromptEnabled(activity, enabled);
	}
}
