package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.user.ProfileChanges;
import com.zalnera.android.util.TaskRunner;

/** A gender was picked: it is saved in the background; the screen's handler hears whether it went through. */
class GenderChangeListener implements Runnable {

	private final PersonalDetailActivity activity;
	private int gender;

	GenderChangeListener(PersonalDetailActivity activity) {
		this.activity = activity;
	}

	void onGenderChanged(int gender) {
		this.gender = gender;
		TaskRunner.execute(this);
	}

	@Override
	public void run() {
		ProfileChanges request = new ProfileChanges(activity.getApplicationContext());
		request.gender = String.valueOf(gender);
		boolean ok = NicknameSaveTask.save(activity.getApplicationContext(), request);
		activity.handler.sendMessage(activity.handler.obtainMessage(PersonalDetailHandler.MSG_SAVED, ok ? 1 : 0, 0, "PERFECT_INFO"));
	}
}
