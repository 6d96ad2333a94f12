/*
 * Adapter over the activity's shareData.friends. Each row shows an avatar, a name formatted by the
 * activity's friendProvider, a follow status looked up in FriendApi's friend map, and a mention
 * button wired to the activity's shared click listener.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.social.follow.FriendApi;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.ShareFriend;

/** The friends of the chosen platform: avatar, name, whether they can be followed, and an @ button. */
class FriendAdapter extends BaseAdapter {

	private final AddFriendListActivity activity;

	FriendAdapter(AddFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.shareData.friends.size();
	}

	@Override
	public ShareFriend getItem(int position) {
		return activity.shareData.friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused; every view below is set again, so nothing from the
			// previous friend remains.
			convertView = activity.inflater.inflate(R.layout.share_friend_item, parent, false);
		}
		ShareFriend friend = getItem(position);
		((AsyncImageView) convertView.findViewById(R.id.friend_avatar)).setImageUrl(friend.avatar);
		((TextView) convertView.findViewById(R.id.friend_name)).setText(activity.friendProvider.formatName(friend));
		// Looked up by friend id: no entry means not a user, 1 means followed, and any other value
		// means not followed.
		Integer status = FriendApi.getFriendMap().get(friend.id);
		((TextView) convertView.findViewById(R.id.friend_status)).setText(status == null ? R.string.share_not_user
				: status == 1 ? R.string.share_followed : R.string.share_not_followed);
		View mention = convertView.findViewById(R.id.friend_mention);
		// The tag tells the shared listener which friend the clicked button belongs to.
		mention.setTag(friend);
		mention.setOnClickListener(activity.clickListener);
		return convertView;
	}
}
