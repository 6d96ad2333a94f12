package com.zalnera.androidpad.ui.detail.layout;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/**
 * A channel row's subscription reply: the state asked for (3) shows its button; a follow (1) or
 * unfollow (0) that went through turns the button over, one that failed says so.
 */
class SubscribeHandler extends Handler {

	private final MyChannelItemLayout layout;

	SubscribeHandler(MyChannelItemLayout layout) {
		super(Looper.getMainLooper());
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		layout.actionButton.setEnabled(true);
		boolean ok = msg.arg1 == 1;
		if (msg.what == 3) {
			if (ok) {
				layout.subscribed = msg.arg2 == 1;
			}
		} else if (ok) {
			layout.subscribed = msg.what == 1;
		} else {
			Toast.makeText(layout.context, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
		if (layout.subscribed) {
			layout.showUnfollowButton();
		} else {
			layout.showFollowButton();
		}
	}
}
