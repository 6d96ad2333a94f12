/*
 * A tap on the coins image passes the dialog's current recTypeInfo to openCategory.
 */
package com.zalnera.androidphone.ui.coins;

import android.view.View;

final class SendCoinsClickListener implements android.view.View.OnClickListener {
	final SendCoinsDialog dialog;

	SendCoinsClickListener(SendCoinsDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.openCategory(dialog.recTypeInfo);
	}
}
