package com.zalnera.androidtv.ui;

import android.content.DialogInterface;
import android.view.View;

/** The user center's warning read: it closes, and the focus goes back to the tab checked. */
final class DialogDismissListener implements DialogInterface.OnClickListener {
	private final TVUserCenterActivity activity;
	private final View item;

	DialogDismissListener(TVUserCenterActivity activity, View item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		View tab = activity.tabGroup.findViewById(activity.tabGroup.getCheckedRadioButtonId());
		(tab != null ? tab : item).requestFocus();
	}
}
