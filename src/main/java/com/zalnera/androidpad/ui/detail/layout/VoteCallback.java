package com.zalnera.androidpad.ui.detail.layout;

import com.zalnera.android.data.user.ResponseCallback;

/** The reply of a vote: the row says whether it went through. */
class VoteCallback implements ResponseCallback<String> {

	private final CommentItemView view;

	VoteCallback(CommentItemView view) {
		this.view = view;
	}

	@Override
	public void onSuccess(String response) {
	}

	@Override
	public void onResult(String response) {
		view.handler.sendMessage(view.handler.obtainMessage(CommentHandler.MSG_VOTED, response != null ? 1 : 0, 0));
	}
}
