package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import com.zalnera.android.data.model.AppDetail;

/** The game a one-game download panel follows. */
public class TaskInfo {

	private final AppDetail appDetail;

	public TaskInfo(AppDetail appDetail) {
		this.appDetail = appDetail;
	}

	public AppDetail getAppDetail() {
		return appDetail;
	}
}
