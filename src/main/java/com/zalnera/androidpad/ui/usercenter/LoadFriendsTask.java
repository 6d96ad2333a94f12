package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.share.ShareDataList;
import com.zalnera.androidpad.ui.share.ShareFriend;

import java.util.ArrayList;

/**
 * Loads the next page of the platform's friends, learns which of them can be followed here, and
 * hands the page to the screen's handler (0 failed, 1 a page).
 */
class LoadFriendsTask extends Thread {

	private final AddFriendListActivity activity;

	LoadFriendsTask(AddFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ShareDataList current = activity.shareData;
		ShareDataList next = null;
		try {
			next = activity.friendProvider.loadFriends(current.cursor, current.page + 1, null);
			if (next != null && !next.friends.isEmpty()) {
				ArrayList<String> ids = new ArrayList<String>();
				for (ShareFriend friend : next.friends) {
					ids.add(friend.id);
				}
				activity.requestFriends(ids);
			}
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(FriendHandler.MSG_PAGE, next != null ? 1 : 0, 0,
				new Object[] { current, next }));
	}
}
