package com.zalnera.androidpad.ui.entertainment.columns;

import android.app.Dialog;
import android.view.View;

/** The cancel button of the channel's sign-in dialog. */
class ChannelDialogCancelListener implements View.OnClickListener {

	private final Dialog dialog;

	ChannelDialogCancelListener(MyChannelDetailActivity owner, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
