/*
 * Is both click listener and task. The click records whether to follow, shows a progress dialog
 * and runs itself through TaskRunner. run calls DataProvider.follow and posts MSG_FOLLOWED to the
 * activity's handler.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.app.ProgressDialog;
import android.view.View;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;

/** The follow button of a profile was clicked: the user is followed, or unfollowed when already followed. */
class DeleteAllListener implements View.OnClickListener, Runnable {

	private final FollowerCenterActivity activity;
	/**
	 * Set in onClick before run; pageState 0 (no relation) means follow, any other value means
	 * unfollow.
	 */
	private boolean follow;

	DeleteAllListener(FollowerCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		follow = activity.pageState == 0;
		activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.dialogtips));
		TaskRunner.execute(this);
	}

	@Override
	public void run() {
		boolean ok = DataProvider.follow(activity.getApplicationContext(), activity.userId, follow);
		activity.handler.sendMessage(activity.handler.obtainMessage(EpisodeClickListener.MSG_FOLLOWED, ok ? 1 : 0, 0));
	}
}
