/*
 * On the positive button of the mobile-network prompt, opens the video's url through the given
 * intent as ACTION_VIEW and adds the prepared PlayRecord to play history.
 */
package com.zalnera.androidpad.ui.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.PlayHistoryManager;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.history.PlayRecord;

/** Confirmed on a mobile network: the video opens in the outside app and goes to history. */
class VideoPlayCallback implements DialogInterface.OnClickListener {

	private final ChannelDetailActivity activity;
	private final VideoInfo video;
	private final Intent intent;
	private final PlayRecord record;

	VideoPlayCallback(ChannelDetailActivity activity, VideoInfo video, Intent intent, PlayRecord record) {
		this.activity = activity;
		this.video = video;
		this.intent = intent;
		this.record = record;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button, a null video or an empty url does nothing: no video opens and no
		// history is recorded.
		if (which != DialogInterface.BUTTON_POSITIVE || video == null || TextUtils.isEmpty(video.url)) {
			return;
		}
		// The passed intent is changed in place: its action and data are overwritten here.
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(video.url));
		activity.startActivity(intent);
		// Recorded only after startActivity returns; if no app can open the url, startActivity
		// throws ActivityNotFoundException and no history is added.
		PlayHistoryManager.getInstance(activity.getApplicationContext()).add(record);
	}
}
