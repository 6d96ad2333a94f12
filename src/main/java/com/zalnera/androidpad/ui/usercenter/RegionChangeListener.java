/*
 * Saves a new province and city. onRegionChanged stores both and queues this object on TaskRunner.
 * run sends them through NicknameSaveTask.save, then reports MSG_SAVED tagged PERFECT_INFO, with
 * arg1 set to 1 on success and 0 on failure.
 */
package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.user.ProfileChanges;
import com.zalnera.android.util.TaskRunner;

/** A region was written: it is saved in the background; the screen's handler hears whether it went through. */
class RegionChangeListener implements Runnable {

	private final PersonalDetailActivity activity;
	private String province;
	private String city;

	RegionChangeListener(PersonalDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called from RegionDialog's confirm click, and only once both values are non-empty after
	 * trimming.
	 */
	void onRegionChanged(String province, String city) {
		this.province = province;
		this.city = city;
		TaskRunner.execute(this);
	}

	@Override
	public void run() {
		ProfileChanges request = new ProfileChanges(activity.getApplicationContext());
		request.province = province;
		request.city = city;
		boolean ok = NicknameSaveTask.save(activity.getApplicationContext(), request);
		activity.handler.sendMessage(activity.handler.obtainMessage(PersonalDetailHandler.MSG_SAVED, ok ? 1 : 0, 0, "PERFECT_INFO"));
	}
}
