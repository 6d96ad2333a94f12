package com.zalnera.androidpad.ui.usercenter;

import android.content.Intent;
import android.view.View;

/** "Gifts" was clicked: the record of points earned and spent opens. */
class GiftClickListener implements View.OnClickListener {

	private final UserCreditPointActivity activity;

	GiftClickListener(UserCreditPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, UserCreditPointRecordActivity.class));
	}
}
