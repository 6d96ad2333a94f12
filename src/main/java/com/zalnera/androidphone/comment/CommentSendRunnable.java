/*
 * Runnable that posts an UpParams request through UpHandler on whichever thread runs it;
 * CommentManager.sendCommentAsync hands it to the thread pool so the post stays off the caller's
 * thread.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;

import com.zalnera.android.data.commentsv3.handler.UpHandler;
import com.zalnera.android.data.commentsv3.handler.UpParams;

final class CommentSendRunnable implements Runnable {
	final Context context;
	final UpParams request;
	
	CommentSendRunnable(Context context, UpParams request) {
		this.context = context;
		this.request = request;
	}

	@Override
	public void run() {
		new UpHandler(this.context, this.request).post();
	}

}
