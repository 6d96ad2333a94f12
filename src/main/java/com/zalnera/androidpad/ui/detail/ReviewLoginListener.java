package com.zalnera.androidpad.ui.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalnera.androidpad.ui.login.LoginActivity;

/** Logging in: the login screen opens for request code type; its result is read on return. */
class ReviewLoginListener implements DialogInterface.OnClickListener {

	private final ReviewActivity activity;
	private final Activity starter;
	private final int type;

	ReviewLoginListener(ReviewActivity activity, Activity starter, int type) {
		this.activity = activity;
		this.starter = starter;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		starter.startActivityForResult(new Intent(starter, LoginActivity.class), type);
	}
}
