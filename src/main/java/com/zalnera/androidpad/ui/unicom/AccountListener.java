package com.zalnera.androidpad.ui.unicom;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.ui.unicom.china.ChinaUnicomSmsNumberActivity;

/** Another phone number: the carrier's SMS page gives it, then the screen reloads. */
class AccountListener implements View.OnClickListener {

	private final UnicomActivity activity;

	AccountListener(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, ChinaUnicomSmsNumberActivity.class), 1);
	}
}
