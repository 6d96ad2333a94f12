package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.user.ProfileChanges;
import com.zalnera.android.util.TaskRunner;

/**
 * A signature was written: it is saved in the background (the profile keeps it where the birthday
 * goes, which is what this screen's signature row shows); the handler hears whether it went through.
 */
class SignatureChangeListener implements Runnable {

	private final PersonalDetailActivity activity;
	private String signature;

	SignatureChangeListener(PersonalDetailActivity activity) {
		this.activity = activity;
	}

	void onSignatureChanged(String signature) {
		this.signature = signature;
		TaskRunner.execute(this);
	}

	@Override
	public void run() {
		ProfileChanges request = new ProfileChanges(activity.getApplicationContext());
		request.birthday = signature;
		boolean ok = NicknameSaveTask.save(activity.getApplicationContext(), request);
		activity.handler.sendMessage(activity.handler.obtainMessage(PersonalDetailHandler.MSG_SAVED, ok ? 1 : 0, 0, "PERFECT_INFO"));
	}
}
