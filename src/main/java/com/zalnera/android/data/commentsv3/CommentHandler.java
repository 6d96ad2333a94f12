/*
 * Delivers the outcome of a background comment request to its listener on the thread whose Looper
 * this Handler was bound to when it was created. CommentsV3Manager packs the listener, and on
 * success the model, into the message Bundle under the keys "listener" and "model". handleMessage
 * picks the success or failure path from msg.what.
 */
package com.zalnera.android.data.commentsv3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.util.LogUtils;

class CommentHandler extends Handler {
	
	final CommentsV3Manager manager;
	static final int HANDLE_SUCCESS = 0;
	static final int HANDLE_FAILURE = 1;

	CommentHandler(CommentsV3Manager manager) {
		this.manager = manager;
	}
	
	private void handleSuccess(Message msg) {
		Bundle data = msg.getData();
		if (data != null) {
			CommentsV3Manager.CommentListener listener = (CommentsV3Manager.CommentListener)data.getSerializable("listener");
			BaseCommentsModel model = (BaseCommentsModel)data.getSerializable("model");
			if (listener != null) {
				listener.onSuccess(model);
			}
		}
	}
	
	private void handleFailure(Message msg) {
		Bundle data = msg.getData();
		if (data != null) {
			CommentsV3Manager.CommentListener listener = (CommentsV3Manager.CommentListener)data.getSerializable("listener");
			if (listener != null) {
				// Every failure reaches the listener as code 0, so callers cannot tell one failure
				// cause from another.
				listener.onFail(0);
			}
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case HANDLE_FAILURE:
			handleFailure(msg);
			break;
		case HANDLE_SUCCESS:
			handleSuccess(msg);
			break;
		default:
			// Any what value other than the two constants is only logged, and no listener is
			// called.
			LogUtils.debug("illegal msg");
		}
	}
}
