/*
 * Carries one pending episode download through a dialog click. It stores the channel, the episode,
 * the ft value, the refresh target and the start listener. When the button is clicked it checks
 * again, queues the task through its DownloadTaskHelper and then reports the start.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.DialogInterface;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.androidphone.ui.download.pad.Refreshable;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {
	final ChannelDetailInfo info;
	final VideoEx video;
	final int position;
	final Refreshable callback;
	final DownloadStartListener afterDownload;
	final DownloadTaskHelper owner;

	ConfirmDownloadListener(DownloadTaskHelper owner,
			ChannelDetailInfo channelData, VideoEx episodeVideo,
			int DEFAULT_FT, Refreshable pad,
			DownloadStartListener listener) {
		this.owner = owner;
		this.info = channelData;
		this.video = episodeVideo;
		this.position = DEFAULT_FT;
		this.callback = pad;
		this.afterDownload = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Unlike the call in startDownload, this check gets false and a null listener instead of
		// true and a listener, so it never hands this object back as a click handler.
		if (DownloadHelper.check(owner.context, true, false, null, null, info.isVirturl())) {
			owner.addDownloadTask(info, video, position, callback);
            if (afterDownload != null) {
                afterDownload.onDownloadStarted();
            }
		}
	}

}
