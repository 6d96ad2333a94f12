package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.social.model.response.CommentPagesResponse;
import com.zalnera.android.data.user.ResponseCallback;

/**
 * A page came (messages; NextTokenCallback and ReplyResultCallback: the message stream, replies):
 * unless a newer load started, it joins the layout's pages.
 */
class ListResultCallback<T extends CommentPagesResponse> implements ResponseCallback<T> {

	private final MessageLayout layout;
	private final int requestId;

	ListResultCallback(MessageLayout layout, int requestId) {
		this.layout = layout;
		this.requestId = requestId;
	}

	@Override
	public void onSuccess(T response) {
	}

	@Override
	public void onResult(T response) {
		if (requestId != layout.requestId) {
			return;
		}
		if (response == null) {
			layout.handler.sendEmptyMessage(MessageHandler.MSG_FAILED);
			return;
		}
		layout.dataSource = response.getCache();
		layout.pages.addAll(response.getPages());
		layout.nextToken = response.getNextToken();
		layout.postResult(MessageHandler.MSG_LOADED);
	}
}
