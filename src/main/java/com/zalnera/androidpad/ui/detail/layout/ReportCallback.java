package com.zalnera.androidpad.ui.detail.layout;

import com.zalnera.android.data.user.ResponseCallback;

/** The reply of a comment's report (or delete): the row is told whether it went through. */
class ReportCallback implements ResponseCallback<String> {

	private final CommentItemView view;

	ReportCallback(CommentItemView view) {
		this.view = view;
	}

	@Override
	public void onSuccess(String response) {
	}

	@Override
	public void onResult(String response) {
		view.handler.sendMessage(view.handler.obtainMessage(CommentHandler.MSG_REPORTED, response != null ? 1 : 0, 0));
	}
}
