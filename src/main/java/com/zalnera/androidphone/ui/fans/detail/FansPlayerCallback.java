/*
 * Routes player events back to the owning fans detail activity. It re-notifies the live detail
 * helper and reshows the detail when a new video or live stream is picked. It also switches
 * between full and half play layout through the orientation sensor, and refreshes the detail mask
 * when playback ends.
 */
package com.zalnera.androidphone.ui.fans.detail;

import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.layout.AbsPlayerCallback;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.detail.logic.OrientationSensor;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoPlayerController;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayerHelper;

class FansPlayerCallback extends AbsPlayerCallback {
	
	final FansPlayDetailActivity activity;
	
	FansPlayerCallback(FansPlayDetailActivity ac) {
		this.activity = ac;
	}

	/**
	 * The play item is read back from the player fragment rather than built from v.
	 */
	@Override
	public void playVideo(Video v) {
		activity.liveDetailHelper.notifyPlayItem(activity.playerFragment.getPlayItem());
           activity.showDetail();
		
	}
	
	/**
	 * Works as a toggle. A target other than full play switches to full with pending orientation
	 * 0, and full play switches to half with pending orientation 1. Both cases rebuild the layout.
	 */
	@Override
	public void onControllerModeChanged(MediaControllerBase.ControllerMode mode) {
		if (activity.orientationSensor.getTargetMode() != OrientationSensor.ShowMode.MODE_FULLPLAY) {
			activity.orientationSensor.setTargetMode(OrientationSensor.ShowMode.MODE_FULLPLAY);
			if (activity.orientationSensor != null) {
				activity.orientationSensor.setPendingOrientation(0);
			}
			activity.updateLayout(true);
		} else {
			if (activity.orientationSensor.getTargetMode() != OrientationSensor.ShowMode.MODE_HALFPLAY) {
				activity.orientationSensor.setTargetMode(OrientationSensor.ShowMode.MODE_HALFPLAY);
				if (activity.orientationSensor != null) {
					activity.orientationSensor.setPendingOrientation(1);
				}
				activity.updateLayout(true);
			}
		}
	}

	/**
	 * Never lets the player go on to a next video.
	 */
	@Override
	public boolean canPlayNext() {
		return false;
	}

	/**
	 * Each start shows the activity's play dialog before calling PlayerHelper.updateDlnaOperate.
	 */
	@Override
	public void onPlayStarted() {
		activity.showPlayDialog();
		PlayerHelper.updateDlnaOperate(activity);
	}
	
	/**
	 * detailFragment may be null, and then the mask refresh is skipped.
	 */
	@Override
	public void onPlayFinished(){
		if (activity.detailFragment != null) {
			activity.detailFragment.refreshMaskView();
		}
	}

	/**
	 * The half/full switch is disabled whenever the controls show.
	 */
	@Override
	public void onControllerShown() {
		VideoPlayerController controller = activity.playerFragment.getPlayerController();
		if (controller != null) {
			controller.setHalfFullBtnEnable(false);
		}
	}

	@Override
	public void onPlayPaused() {
	}

	@Override
	public void onPlayStopped() {
	}

	@Override
	public void onDefinitionChanged(int oldVolume) {
		// Any definition change marks a fans play, with no detail attached.
		activity.markFansPlay(null);
	}

	/**
	 * The helper is notified even when v is null. The detail fragment's video id changes only when
	 * both v and the fragment are non-null.
	 */
	@Override
	public void onLiveVideoSelected(LiveList.LiveVideo v) {
		activity.liveDetailHelper.notifyPlayItem(activity.playerFragment.getPlayItem());
		if (activity.detailFragment != null && v != null) {
			activity.detailFragment.setVideoId(v.getVid());
		}
	}

	@Override
	public void onProgressChanged(long position) {
	}
	
	/**
	 * The fragment's controls exist from here on, so playback is allowed now rather than when the
	 * fragment is added.
	 */
	@Override
	public void onPlayerReady() {
		activity.playerFragment.setPlaybackAllowed(true);
	}

}
