/*
 * Click handler for the dialog's close view; it dismisses the comment dialog it was built with.
 */
package com.zalnera.androidphone.comment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final CommentDialog dialog;
	
	DismissClickListener(CommentDialog commentDialog) {
		dialog = commentDialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}

}
