/*
 * Posts the fetched replies to the row's handler as the obj of an MSG_CHILDREN message, so they
 * are handled on that handler's thread.
 */
package com.zalnera.androidpad.ui.detail.layout;

import com.zalnera.android.data.user.ResponseCallback;

import java.util.List;

/** The replies of a comment came: they go to its row. */
class TopRequestCallback implements ResponseCallback<List<Comment>> {

	private final CommentItemView view;
	private final String commentId;

	TopRequestCallback(CommentItemView view, String commentId) {
		this.view = view;
		this.commentId = commentId;
	}

	@Override
	public void onSuccess(List<Comment> response) {
	}

	@Override
	public void onResult(List<Comment> response) {
		// The response goes through as it is, null included; onSuccess does nothing.
		view.handler.sendMessage(view.handler.obtainMessage(CommentHandler.MSG_CHILDREN, response));
	}
}
