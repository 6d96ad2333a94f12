/*
 * Reacts to the player. On a new start it resets playback state and reloads the loaded channel
 * detail. On an item change it updates the current channel and video and pushes them to the
 * content fragments.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.ui.abstract_detail.PlayItemListener;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

class VodPlayListener implements PlayItemListener {
	final VodDetailActivity activity;

	VodPlayListener(VodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlayStart() {
		// Nothing is reset until the loader has a channel detail, because loadChannelDetail below
		// needs it.
		if (activity.infoLoader == null
				|| activity.infoLoader.getChannelDetail() == null) {
			return;
		}

		activity.initResultHelper();
		if (activity.playerFragment != null) {
			activity.playerFragment.stopByActivity();
		}

		// Clears auto-next and the last-played flag and sets the sub-channel vid to -1 before
		// reloading, so the new detail starts fresh.
		activity.autoNext = false;
		activity.lastPlayedFlag = false;
		activity.subChannelVid = -1L;

		activity.releaseDialogHelper();
		activity.loadChannelDetail(activity.infoLoader.getChannelDetail());
		activity.showLoadingView();
		activity.delayedRefresh();
	}

	@Override
	public void onPlayItemChanged(PlayItem item) {
		// Item changes are ignored while the activity is loading.
		if (item == null || activity.loading) {
			return;
		}

		if (activity.dialog != null && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}

		activity.currentInfo = (ChannelDetailInfo) item.channelInfo;
		if(item.video != null) {
			// playType 0 looks up the matching played video and also records it as lastVideo.
			// playType 1, which FeatureFetcher sets for feature items, is marked in the content
			// fragment, or wrapped in a new VideoEx with index 0 when there is no fragment. Other
			// types leave currentVideo unchanged.
			if(item.video.playType == 0) {
				activity.currentVideo = activity.findPlayedVideo(item.video);
				activity.lastVideo = activity.currentVideo;
			} else if(item.video.playType == 1) {
				if(activity.contentFragment != null) {
					activity.currentVideo = activity.contentFragment.markPlayed(item.video);
				} else {
					activity.currentVideo = new VideoEx(item.video, 0);
				}
			}
		}
		if(activity.contentFragment != null) {
			activity.contentFragment.setData(activity.baseInfo, activity.currentVideo);
		}
		if(activity.subContentFragment != null) {
			activity.subContentFragment.setData(activity.baseInfo, activity.currentVideo);
		}
		
	}
}
