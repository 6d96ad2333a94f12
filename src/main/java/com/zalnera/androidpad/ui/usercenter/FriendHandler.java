/*
 * Runs on the main thread and turns the friend list's background results into list updates and
 * toasts. LoadFriendsTask posts MSG_PAGE with obj {the list it started from, the page it got}, and
 * MentionTask posts MSG_MENTIONED. Messages that arrive once the activity is finishing are
 * dropped.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.ShareDataList;

/**
 * The friend list's messages: no network (-1), a page of friends (arg1 0 when it failed; a page of
 * a list since replaced by a refresh is dropped), a mention posted or not.
 */
class FriendHandler extends Handler {

	static final int MSG_NO_NETWORK = -1;
	static final int MSG_PAGE = 1;
	static final int MSG_MENTIONED = 2;

	private final AddFriendListActivity activity;

	FriendHandler(AddFriendListActivity activity) {
		// Bound to the main looper, so handleMessage can touch views whichever thread sends the
		// message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Results that come in after the screen has started closing are ignored, so its views are
		// not touched.
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_NO_NETWORK:
			activity.listView.onRefreshComplete();
			activity.listView.onLoadMoreComplete();
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
			break;
		case MSG_PAGE:
			// Clears the loading flag so that another page can be requested.
			activity.loading = false;
			activity.listView.onRefreshComplete();
			activity.listView.onLoadMoreComplete();
			Object[] pages = (Object[]) msg.obj;
			ShareDataList next = (ShareDataList) pages[1];
			// The page is appended only when the load succeeded and shareData is still the list
			// the task started from. If a refresh has replaced shareData, the old page is dropped
			// without a toast.
			if (msg.arg1 == 1 && pages[0] == activity.shareData) {
				activity.shareData.append(next);
				activity.hasMore = next.hasMore;
				activity.listView.setLoadMoreEnabled(next.hasMore);
				activity.adapter.notifyDataSetChanged();
			} else if (msg.arg1 != 1) {
				Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT).show();
			}
			// The empty view is updated after every page message, including failed and dropped
			// ones.
			activity.findViewById(R.id.empty).setVisibility(activity.shareData.friends.isEmpty() ? View.VISIBLE : View.GONE);
			break;
		case MSG_MENTIONED:
			Toast.makeText(activity, msg.arg1 == 1 ? R.string.share_mention_done : R.string.share_mention_failed,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
