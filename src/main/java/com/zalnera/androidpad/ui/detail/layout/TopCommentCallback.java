package com.zalnera.androidpad.ui.detail.layout;

import com.zalnera.android.data.user.ResponseCallback;

/** The reply of a comment's "top": the row counts it when it went through. */
class TopCommentCallback implements ResponseCallback<String> {

	private final CommentItemView view;

	TopCommentCallback(CommentItemView view) {
		this.view = view;
	}

	@Override
	public void onSuccess(String response) {
	}

	@Override
	public void onResult(String response) {
		view.handler.sendMessage(view.handler.obtainMessage(CommentHandler.MSG_TOPPED, response != null ? 1 : 0, 0));
	}
}
