package com.zalnera.androidpad.ui.live;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.data.model.live.ProgramDetail;
import com.zalnera.androidpad.common.ScreenUtils;

/** Agreed to watch over the mobile network: the sports app plays the programme's channel. */
class PlayLiveCallback implements DialogInterface.OnClickListener {

	private final LiveSportActivity activity;
	private final ProgramDetail detail;

	PlayLiveCallback(LiveSportActivity activity, ProgramDetail detail) {
		this.activity = activity;
		this.detail = detail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("zalnera2://" + detail.channelId + "?source=" + ScreenUtils.source));
		intent.setComponent(new ComponentName(ScreenUtils.sportsAppPackage, "com.zalnera.androidpad.ui.VideoPlayerActivity"));
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			// the sports app is gone since the check
		}
	}
}
