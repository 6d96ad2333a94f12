package com.zalnera.androidphone.ui.manual;

import android.widget.CompoundButton;

/** The DLNA help's "don't show again" box: checked turns the prompt off, unchecked back on. */
class ActivityCallbacks implements CompoundButton.OnCheckedChangeListener {

	private final DLNAManualAcitiviy activity;

	ActivityCallbacks(DLNAManualAcitiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		DLNAManualAcitiviy.setPromptEnabled(activity, !isChecked);
	}
}
