package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.social.model.response.NextTokenResponse;

/** A page of the message stream came: it joins the layout's pages as a page of messages does. */
class NextTokenCallback extends ListResultCallback<NextTokenResponse> {

	NextTokenCallback(MessageLayout layout, int requestId) {
		super(layout, requestId);
	}
}
