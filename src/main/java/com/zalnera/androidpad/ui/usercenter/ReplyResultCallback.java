package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.social.model.response.ReplyResponse;
import com.zalnera.android.data.user.ResponseCallback;

/** A page of replies came: unless a newer load started, it joins the layout's pages. */
class ReplyResultCallback implements ResponseCallback<ReplyResponse> {

	private final MessageLayout layout;
	private final int requestId;

	ReplyResultCallback(MessageLayout layout, int requestId) {
		this.layout = layout;
		this.requestId = requestId;
	}

	@Override
	public void onSuccess(ReplyResponse response) {
	}

	@Override
	public void onResult(ReplyResponse response) {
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
