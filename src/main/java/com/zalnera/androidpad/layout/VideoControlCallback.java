package com.zalnera.androidpad.layout;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.zalnera.android.data.model.LogoInfo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.androidpad.ui.videoplayer.PlayItem;

/**
 * What the old pad player's controller drives: the ChannelVideoView it was given
 * (VideoPlayerController.setVideoView). Times are in milliseconds; the progress is in the
 * controller's progress bar's units.
 */
class VideoControlCallback implements MediaControllerBase.IControlCallback {

	private final VideoPlayerController controller;
	private final ChannelVideoView view;

	VideoControlCallback(VideoPlayerController controller, ChannelVideoView view) {
		this.controller = controller;
		this.view = view;
	}

	/** The view plays one audio track, the first. */
	@Override
	public int getAudioTrack() {
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		return view.getCurrentPosition();
	}

	/** The end of the video: its length, 0 while unknown (live). */
	@Override
	public long getEndTime() {
		return Math.max(0, view.getDuration());
	}

	/** The old view shows its logo itself (PlayerLogo); the controller gets none. */
	@Override
	public LogoInfo getLogoInfo() {
		return null;
	}

	/** The old view plays a PlaybackState, not the new page's PlayItem. */
	@Override
	public PlayItem getPlayItem() {
		return null;
	}

	@Override
	public int getProgress() {
		long end = getEndTime();
		int max = controller.progressBar != null ? controller.progressBar.getMax() : 100;
		if (end <= 0) {
			return 0;
		}
		return (int) (Math.min(end, Math.max(0, getCurrentPosition())) * max / end);
	}

	@Override
	public int getQuality() {
		return view.getQualityLevel();
	}

	@Override
	public long getStartTime() {
		return 0L;
	}

	@Override
	public String getUrl() {
		return view.getPlayUrl();
	}

	@Override
	public VideoInfo getVideoInfo() {
		return view.getVideoInfo();
	}

	@Override
	public int getVideoType() {
		return view.getPlayType();
	}

	/** While the page's loading sign shows. */
	@Override
	public boolean isLoading() {
		View loading = view.getLoadingView();
		return loading != null && loading.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean isLocked() {
		return controller.locked;
	}

	@Override
	public boolean isFullScreen() {
		Activity activity = view.getActivity();
		return activity != null && (activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	/** A video is open and stands still. */
	@Override
	public boolean isPaused() {
		return view.isInPlaybackState() && !view.isPlaying();
	}

	/** A video is open (playing or paused). */
	@Override
	public boolean isPlaying() {
		return view.isInPlaybackState();
	}

	@Override
	public boolean canSeek() {
		return view.isInPlaybackState() && view.isSeekable() && view.isAdFinished();
	}

	@Override
	public boolean isSeekable() {
		return view.isSeekable();
	}

	@Override
	public void nextEpisode() {
		view.playNextEpisode();
	}

	@Override
	public void previousEpisode() {
		view.playPreviousEpisode();
	}

	/** The side panel goes with the controls. */
	@Override
	public void onControllerHide() {
		if (controller.isPopupShown()) {
			controller.hidePopup();
		}
	}

	/** The controls shown are those of the moment. */
	@Override
	public void onControllerShow() {
		controller.refreshControls();
		controller.refreshProgress();
	}

	/** The quality (stream level) to play; asDefault keeps it for the next videos too. */
	@Override
	public void setSpeed(int newSpeed, boolean asDefault) {
		if (asDefault) {
			PlayerSettings.setVideoQuality(view.getContext(), newSpeed);
		}
		view.switchStream(newSpeed);
		controller.setSpeedLabel(newSpeed);
	}

	/** The view the player's own controls go into. */
	@Override
	public void attachView(View container) {
		view.setControllerContainer(container);
	}

	@Override
	public void seekTo(int msec) {
		view.seekTo(msec, true);
	}

	@Override
	public void pauseVideo() {
		view.pausePlayback();
	}

	@Override
	public void startVideo() {
		view.startPlayback();
	}
}
