/*
 * Main-thread end of the profile screen's background work. MSG_INFO applies the mail and phone
 * bound flags and redraws the profile. MSG_SAVED and MSG_AVATAR report saves, and each success
 * starts UserInfoLoadTask to read the profile again. Messages that reach a finishing activity are
 * dropped.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;

/**
 * The profile screen's replies: the profile read (arg1 mail bound, arg2 phone bound), a change saved
 * or not (obj: the task it counts for), the avatar uploaded or not.
 */
class PersonalDetailHandler extends Handler {

	static final int MSG_INFO = 1;
	static final int MSG_SAVED = 2;
	static final int MSG_AVATAR = 3;

	private final PersonalDetailActivity activity;

	PersonalDetailHandler(PersonalDetailActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_INFO:
			// A value of 1 means bound; any other value means not bound.
			activity.mailBound = msg.arg1 == 1;
			activity.phoneBound = msg.arg2 == 1;
			activity.mailIcon.setImageResource(activity.mailBound ? R.drawable.bound_mail_on : R.drawable.bound_mail_off);
			activity.phoneIcon.setImageResource(activity.phoneBound ? R.drawable.bound_phone_on : R.drawable.bound_phone_off);
			activity.populateUserInfo();
			activity.refreshTaskLabels();
			break;
		case MSG_SAVED:
			String task = (String) msg.obj;
			// A failed save only shows a toast; no pending task runs and the profile is not
			// reloaded.
			if (msg.arg1 != 1) {
				Toast.makeText(activity, R.string.profile_save_failed, Toast.LENGTH_SHORT).show();
				break;
			}
			// A nickname save also leaves edit mode, shows the new name and counts its task at
			// once. Other saves, tagged PERFECT_INFO by the gender and region listeners, run their
			// task only once the profile is complete.
			if ("CHANGE_NICKNAME".equals(task)) {
				activity.exitNicknameEdit();
				activity.refreshNickname();
				activity.runPendingTask(task);
			} else if (activity.isProfileComplete()) {
				activity.runPendingTask(task);
			}
			TaskRunner.execute(new UserInfoLoadTask(activity));
			break;
		case MSG_AVATAR:
			// The upload progress indicator is hidden whatever the outcome.
			activity.avatarProgress.setVisibility(View.GONE);
			if (msg.arg1 == 1) {
				activity.runPendingTask("CHANGE_FACE");
				TaskRunner.execute(new UserInfoLoadTask(activity));
			} else {
				Toast.makeText(activity, R.string.avatar_upload_failed, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
