package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.social.model.response.ReplyResponse;

/** A page of replies came: it joins the layout's pages as a page of messages does. */
class ReplyResultCallback extends ListResultCallback<ReplyResponse> {

	ReplyResultCallback(MessageLayout layout, int requestId) {
		super(layout, requestId);
	}
}
