/*
 * Posted by CommentDialog to make the emotion panel visible when the dialog opens in panel mode.
 */
package com.zalnera.androidphone.comment;

import android.view.View;

class ShowPanelRunnable implements Runnable {
	final CommentDialog dialog;
	
	ShowPanelRunnable(CommentDialog commentDialog) {
		dialog = commentDialog;
	}
	@Override
    public void run() {
		this.dialog.panel.setVisibility(View.VISIBLE);
	}
}
