/*
 * Click listener that dismisses the dialog it was built with; VipProvisionDialog sets one on its
 * close view.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
	final VipProvisionDialog dialog;

	DialogCloseClickListener(VipProvisionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
