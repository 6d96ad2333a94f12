package com.zalnera.androidphone.ui.usercenter.template;

import android.app.Activity;
import android.app.Dialog;

import java.lang.ref.WeakReference;

class DialogDismisser implements Runnable {
	public DialogDismisser(UserBaseInfoView view, Dialog dialog) {
		this.view = view;
		// Held weakly so a pending dismiss does not keep the dialog alive.
		this.dialog = new WeakReference<Dialog>(dialog);
	}

	@Override
	public void run() {
		// context must be an Activity or the cast throws. Nothing happens once it is finishing
		// or the dialog is gone.
		if ((this.view.context == null) || (((Activity) this.view.context).isFinishing())
				|| (this.dialog.get() == null))
			return;
		this.dialog.get().dismiss();
	}

	private WeakReference<Dialog> dialog;
	final UserBaseInfoView view;
}
