/*
 * Puts the count of new messages into the message screen's title once the request answers. A null
 * result or a count of zero leaves the title unchanged.
 */
package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.user.ResponseCallback;
import com.zalnera.android.util.result.MessageResult;
import com.zalnera.androidpad.R;

/** The count of the user's new messages came: the title says it. */
class MessageLoadCallback implements ResponseCallback<MessageResult> {

	private final MessageActivity activity;

	MessageLoadCallback(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(MessageResult response) {
	}

	@Override
	public void onResult(MessageResult response) {
		if (response != null && response.getCount() > 0) {
			activity.titleView.setText(activity.getString(R.string.battered_count, response.getCount()));
		}
	}
}
