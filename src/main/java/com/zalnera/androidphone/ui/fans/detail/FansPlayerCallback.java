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

	@Override
	public void onVideoChanged(Video v) {
		activity.liveDetailHelper.notifyPlayItem(activity.playerFragment.getPlayItem());
           activity.showDetail();
		
	}
	
	/**
	 * The mode argument is ignored. Each call toggles between full play and half play and then
	 * relays out.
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
	 * Always reports non-fullscreen, whatever the current show mode.
	 */
	@Override
	public boolean isFullscreen() {
		return false;
	}

	@Override
	public void onPlayEnd() {
		// The play dialog is shown before the DLNA operation state is updated.
		activity.showPlayDialog();
		PlayerHelper.updateDlnaOperate(activity);
	}
	
	@Override
	public void onPlayStart(){
		if (activity.detailFragment != null) {
			activity.detailFragment.refreshMaskView();
		}
	}

	/**
	 * The half/full switch stays disabled after playback stops.
	 */
	@Override
	public void onStop() {
		VideoPlayerController controller = activity.playerFragment.getPlayerController();
		if (controller != null) {
			controller.setHalfFullBtnEnable(false);
		}
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onVolumeChanged(int oldVolume) {
		// Any volume change marks a fans play, with no detail attached.
		activity.markFansPlay(null);
	}

	@Override
	public void onLiveVideoChanged(LiveList.LiveVideo v) {
		activity.liveDetailHelper.notifyPlayItem(activity.playerFragment.getPlayItem());
		if (activity.detailFragment != null && v != null) {
			activity.detailFragment.setVideoId(v.getVid());
		}
	}

	@Override
	public void onPositionChanged(long position) {
	}
	
	@Override
	public void onRetry() {
	}

}
