/*
 * Main-looper handler for the profile screen. It receives the relation, the counts, the user
 * details and the result of a follow. Each message updates fields or views of
 * FollowerCenterActivity, and none is applied once the activity is finishing.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.social.model.UserInfo;
import com.zalnera.androidpad.R;

/**
 * The profile screen's replies: the viewer's relation to the user (0 none, 1 following, 2 both),
 * the follow counts (obj int[]{following, fans}), the user's own details, a follow or unfollow
 * done or not (arg1 1 when done).
 */
class EpisodeClickListener extends Handler {

	static final int MSG_RELATION = 0;
	static final int MSG_COUNTS = 1;
	static final int MSG_USER = 2;
	static final int MSG_FOLLOWED = 4;

	private final FollowerCenterActivity activity;

	EpisodeClickListener(FollowerCenterActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_RELATION:
			// pageState is what DeleteAllListener reads at click time; the button shows selected
			// for any relation other than 0.
			activity.pageState = (Integer) msg.obj;
			activity.followButton.setVisibility(View.VISIBLE);
			activity.followButton.setSelected(activity.pageState != 0);
			// The click listener is attached only once the relation is known, so the button cannot
			// act on an unknown state.
			activity.followButton.setOnClickListener(activity.actionClickListener);
			activity.findViewById(R.id.line_main).setVisibility(View.VISIBLE);
			break;
		case MSG_COUNTS:
			int[] counts = (int[]) msg.obj;
			// For counts {12, 30}, the following label shows the formatted string with the
			// nickname, then " 12", and the fans label shows "30".
			activity.followingText.setText(String.format(activity.getString(R.string.following), activity.nickname)
					+ " " + counts[0]);
			activity.fansText.setText(String.valueOf(counts[1]));
			break;
		case MSG_USER:
			UserInfo user = (UserInfo) msg.obj;
			activity.title = user.getNickname();
			activity.subtitle = user.getId();
			// Marks that title and subtitle now hold the user's nickname and id.
			activity.loaded = true;
			break;
		case MSG_FOLLOWED:
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity, msg.arg1 == 1 ? R.string.follow_done : R.string.follow_failed, Toast.LENGTH_SHORT).show();
			// Whatever arg1 is, both the relation and the counts are loaded again after a follow
			// or unfollow.
			activity.refreshFollowState();
			activity.loadFollowCount();
			break;
		default:
			break;
		}
	}
}
