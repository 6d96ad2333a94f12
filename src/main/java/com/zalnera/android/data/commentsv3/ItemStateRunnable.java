/*
 * Background job behind CommentsV3Manager.postComment. It posts the ReplyRequest through
 * ReplyHandler on a worker thread and passes the StateResponseModel back to the manager. The
 * manager then calls the listener on its handler thread.
 */
package com.zalnera.android.data.commentsv3;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentsV3Manager.CommentListener;
import com.zalnera.android.data.commentsv3.handler.PostNewStateV3Handler.StateResponseModel;
import com.zalnera.android.data.commentsv3.handler.ReplyHandler;
import com.zalnera.android.data.commentsv3.handler.ReplyRequest;

class ItemStateRunnable implements Runnable {
	final CommentsV3Manager manager;
	final Context context;
	final ReplyRequest params;
	final CommentListener listener;

	ItemStateRunnable(CommentsV3Manager manager, Context context, ReplyRequest params, CommentListener listener) {
		this.manager = manager;
		this.context = context;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public void run() {
		ReplyHandler handler = new ReplyHandler(context, params);
		StateResponseModel response = handler.post();
		// Success means a non-null response whose expType is exactly -1. Every other value, or a
		// null response, is reported as a failure.
		if (response == null || response.getExpType() != -1) {
			manager.notifyFailure(listener);
		} else {
			manager.notifySuccess(listener, response);
		}
	}
}
