package com.zalnera.androidpad.ui.manual;

import android.widget.CompoundButton;

/**
 * The "do not show again" box of the casting guide: checked turns the guide off.
 */
class PromptCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final DLNAManualAcitiviy activity;

	PromptCheckListener(DLNAManualAcitiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		DLNAManualAcitiviy.setPromptEnabled(activity, !isChecked);
	}
}
