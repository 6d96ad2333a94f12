/*
 * Background job behind CommentsV3Manager.fetchStateList. It fetches a StateListV3Model through
 * ChildListHandler.fetch and hands it to the manager for delivery to the listener on the handler
 * thread.
 */
package com.zalnera.android.data.commentsv3;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentsV3Manager.CommentListener;
import com.zalnera.android.data.commentsv3.handler.ChildListHandler;
import com.zalnera.android.data.commentsv3.handler.FeedListParams;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;

class StateListRunnable implements Runnable {
	final CommentsV3Manager manager;
	final Context context;
	final FeedListParams params;
	final CommentListener listener;

	StateListRunnable(CommentsV3Manager manager, Context context, FeedListParams params, CommentListener listener) {
		this.manager = manager;
		this.context = context;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public void run() {
		ChildListHandler handler = new ChildListHandler(context, params);
		StateListV3Model response = handler.fetch();
		// expType -1 is the only success value here. A null result or any other expType is
		// reported through notifyFailure, which gives the listener code 0.
		if (response == null || response.getExpType() != -1) {
			manager.notifyFailure(listener);
		} else {
			manager.notifySuccess(listener, response);
		}
	}
}
