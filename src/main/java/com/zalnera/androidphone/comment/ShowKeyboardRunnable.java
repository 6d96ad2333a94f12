/*
 * Posted by CommentDialog onto the edit field so the soft keyboard for the reply field is
 * requested once that view is attached.
 */
package com.zalnera.androidphone.comment;

import com.zalnera.androidphone.comment.util.KeyboardUtil;

class ShowKeyboardRunnable implements Runnable {
	final CommentDialog dialog;
	
	ShowKeyboardRunnable(CommentDialog commentDialog) {
		dialog = commentDialog;
	}
	@Override
	public void run() {
		KeyboardUtil.showKeyboard(this.dialog.replyEdit);
	}
}
