/*
 * Background job behind CommentsV3Manager.fetchTopicList. It sends the UpParams through
 * UpHandler.post and hands the resulting StateResponseModel to the manager, which calls the
 * listener on its handler thread.
 */
package com.zalnera.android.data.commentsv3;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentsV3Manager.CommentListener;
import com.zalnera.android.data.commentsv3.handler.PostNewStateV3Handler.StateResponseModel;
import com.zalnera.android.data.commentsv3.handler.UpHandler;
import com.zalnera.android.data.commentsv3.handler.UpParams;

class ListStateRunnable implements Runnable {
	final CommentsV3Manager manager;
	final Context context;
	final UpParams params;
	final CommentListener listener;

	ListStateRunnable(CommentsV3Manager manager, Context context, UpParams params, CommentListener listener) {
		this.manager = manager;
		this.context = context;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public void run() {
		UpHandler handler = new UpHandler(context, params);
		StateResponseModel response = handler.post();
		// A null response or any expType other than -1 goes to notifyFailure, so the listener only
		// ever sees onFail(0).
		if (response == null || response.getExpType() != -1) {
			manager.notifyFailure(listener);
		} else {
			manager.notifySuccess(listener, response);
		}
	}
}
