package com.zalnera.androidpad.ui.usercenter;

/** Posts a mention on the platform and tells the screen's handler whether it went through. */
class MentionTask implements Runnable {

	private final AddFriendListActivity activity;
	private final String mention;

	MentionTask(AddFriendListActivity activity, String mention) {
		this.activity = activity;
		this.mention = mention;
	}

	@Override
	public void run() {
		boolean ok = activity.friendProvider.share(mention, null);
		activity.handler.sendMessage(activity.handler.obtainMessage(FriendHandler.MSG_MENTIONED, ok ? 1 : 0, 0));
	}
}
