package com.zalnera.androidpad.ui.detail.layout;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.zalnera.androidpad.R;

/** Builds the dialog a comment or reply is written in (text field et_say, send button green_button). */
public final class PostDialogFactory {

	private PostDialogFactory() {
	}

	public static Dialog create(Activity activity) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.comment_post_dialog);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
}
