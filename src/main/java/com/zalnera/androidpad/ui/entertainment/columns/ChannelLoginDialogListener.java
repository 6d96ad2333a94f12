package com.zalnera.androidpad.ui.entertainment.columns;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.ui.login.LoginActivity;

/** The sign-in button of the channel's sign-in dialog: the sign-in screen opens; signed in, the page loads again (onActivityResult). */
class ChannelLoginDialogListener implements View.OnClickListener {

	static final int REQUEST_LOGIN = 1;

	private final Dialog dialog;
	private final Activity activity;

	ChannelLoginDialogListener(MyChannelDetailActivity owner, Dialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivityForResult(new Intent(activity, LoginActivity.class), REQUEST_LOGIN);
	}
}
