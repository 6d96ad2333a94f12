/*
 * Handles a dialog button by opening the video's url in an external app through an ACTION_VIEW
 * intent. When there is no usable url, it falls back to the activity's in-app web view.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.dac.DacPlayEvent;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;

class BrowserDialogClickListener implements DialogInterface.OnClickListener {
	final VodDetailActivity activity;
	final Video video;
	final Intent intent;
	final DacPlayEvent tracker;
	final ChannelDetailInfo info;

	BrowserDialogClickListener(VodDetailActivity activity, Video video,
			Intent intent, DacPlayEvent tracker, ChannelDetailInfo info) {
		this.activity = activity;
		this.video = video;
		this.intent = intent;
		this.tracker = tracker;
		this.info = info;
	}

	@Override
	public void onClick(final DialogInterface dialog, int which) {
		// A null video or an empty url cannot become a view intent, so startVirtualWeb takes over
		// with the same channel, intent and tracker.
		if (video == null
				|| TextUtils.isEmpty(video.url)
				|| ("deft".toLowerCase().contains(
						"qqbrowser"))) {
			activity.startVirtualWeb(info, video, intent, tracker);
			return;
		}

		try {
			// The caller's intent is reused and changed in place, so its action and data are
			// overwritten here.
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(video.url));
			activity.startActivity(intent);
			// The play event is sent only after startActivity returns; if startActivity throws,
			// the catch logs and no event is sent.
			DacJarRunner.getInstance(activity.getApplicationContext()).sendEvent(
					tracker);
		} catch (Exception e) {
			LogUtils.error("class not found");
		}
	}
}
