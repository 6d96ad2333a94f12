package com.zalnera.androidtv.ui;

import android.view.View;

/** The user center's downloads item: the downloads panel opens. */
final class Tab4LabelClickListener implements View.OnClickListener {
	private final TVUserCenterActivity activity;

	Tab4LabelClickListener(TVUserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tab4Radio.setChecked(true);
		activity.downloadPanel.requestFocus();
	}
}
