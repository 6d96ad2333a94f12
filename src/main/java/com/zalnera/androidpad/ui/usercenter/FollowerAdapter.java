/*
 * Adapter over the activity's followers list. Each row shows an avatar, a name and a follow button
 * that carries the row's user as its tag and uses the activity's shared click listener.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.social.model.UserInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

/** The fans or followed users: avatar, name, and a follow button (not on the viewer's own row). */
class FollowerAdapter extends BaseAdapter {

	private final FollowerListActivity activity;

	FollowerAdapter(FollowerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// followers must be non-null; FollowerPageHandler appends each loaded page to this same
		// list.
		return activity.followers.size();
	}

	@Override
	public UserInfo getItem(int position) {
		return activity.followers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.follower_item, parent, false);
		}
		// An empty nickname falls back to the user id as the shown name.
		UserInfo user = getItem(position);
		((AsyncImageView) convertView.findViewById(R.id.follower_avatar)).setImageUrl(user.getAvatar());
		((TextView) convertView.findViewById(R.id.follower_name)).setText(
				android.text.TextUtils.isEmpty(user.getNickname()) ? user.getId() : user.getNickname());
		View follow = convertView.findViewById(R.id.follower_follow);
		// Hidden only when the viewer is logged in and this row's id equals the session's user id.
		boolean self = UserSession.isLoggedIn(activity) && user.getId().equals(UserSession.getUserId(activity));
		// Visibility is set both ways because a recycled row may have been the viewer's own, with
		// its button hidden.
		follow.setVisibility(self ? View.GONE : View.VISIBLE);
		// One listener serves every row; the tag tells it which user was clicked.
		follow.setTag(user);
		follow.setOnClickListener(activity.clickListener);
		return convertView;
	}
}
