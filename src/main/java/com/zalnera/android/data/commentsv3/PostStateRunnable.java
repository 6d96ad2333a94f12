/*
 * Background job behind CommentsV3Manager.postNewState. It posts the nested ReplyListParams
 * through PostNewStateV3Handler and returns the StateResponseModel to the manager. The manager
 * forwards it to the listener on its handler thread.
 */
package com.zalnera.android.data.commentsv3;

import android.content.Context;

import com.zalnera.android.data.commentsv3.CommentsV3Manager.CommentListener;
import com.zalnera.android.data.commentsv3.handler.PostNewStateV3Handler;
import com.zalnera.android.data.commentsv3.handler.PostNewStateV3Handler.StateResponseModel;
import com.zalnera.android.data.commentsv3.handler.ReplyListParams;

class PostStateRunnable implements Runnable {
	
	final CommentsV3Manager manager;
	final Context context;
	final ReplyListParams params;
	final CommentListener listener;
	
	PostStateRunnable(CommentsV3Manager manager, Context context, ReplyListParams params, CommentListener listener) {
		this.manager = manager;
		this.context = context;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public void run() {
		PostNewStateV3Handler handler = new PostNewStateV3Handler(context, params);
		StateResponseModel response = handler.post();
		// Only a non-null response with expType -1 counts as success. A null response, for example
		// from a non-2xx HTTP status, becomes onFail(0).
		if (response == null || response.getExpType() != -1) {
			manager.notifyFailure(listener);
		} else {
			manager.notifySuccess(listener, response);
		}
	}
}
