package com.zalnera.androidpad.ui.entertainment.columns;

import android.view.View;

import com.zalnera.android.data.account.UserSession;

/**
 * The follow button: signed out, the sign-in dialog; signed in, a followed channel is left and
 * another followed (the answer sets the button).
 */
class ChannelFollowClickListener implements View.OnClickListener {

	private final MyChannelDetailActivity activity;

	ChannelFollowClickListener(MyChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!UserSession.isLoggedIn(activity)) {
			activity.showLoginDialog(activity);
			return;
		}
		String account = UserSession.getUsername(activity);
		activity.followButton.setEnabled(false);
		if (activity.subscribed == 1) {
			ChannelDataService.updateSubscription(activity, activity.channelId, account, ChannelDataService.UNFOLLOW,
					new ChannelFollowCallback(activity, account, activity.channelId));
		} else {
			activity.followChannel(activity.channelId, account);
		}
	}
}
