/*
 * Background job behind CommentsV3Manager.fetchCommentList. It fetches a TopAndNewListV3Model
 * through CombineListHandler.fetchCombined and passes it to the manager, which calls the listener
 * on its handler thread.
 */
package com.zalnera.android.data.commentsv3;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentsV3Manager.CommentListener;
import com.zalnera.android.data.commentsv3.handler.CombineListHandler;
import com.zalnera.android.data.commentsv3.handler.FeedListParams;
import com.zalnera.android.data.commentsv3.model.TopAndNewListV3Model;

class TopAndNewRunnable implements Runnable {
	final CommentsV3Manager manager;
	final Context context;
	final FeedListParams params;
	final CommentListener listener;

	TopAndNewRunnable(CommentsV3Manager manager, Context context, FeedListParams params, CommentListener listener) {
		this.manager = manager;
		this.context = context;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public void run() {
		CombineListHandler handler = new CombineListHandler(context, params);
		TopAndNewListV3Model response = handler.fetchCombined();
		// The result is accepted only when it is non-null and its expType is -1. Anything else is
		// reported as onFail(0), with no detail about the cause.
		if (response == null || response.getExpType() != -1) {
			manager.notifyFailure(listener);
		} else {
			manager.notifySuccess(listener, response);
		}
	}
}
