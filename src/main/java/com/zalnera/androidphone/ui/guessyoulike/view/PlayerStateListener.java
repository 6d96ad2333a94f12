package com.zalnera.androidphone.ui.guessyoulike.view;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.ChannelVideoView.IStateChangeListener;

/**
 * Drives the recommend player UI from player status codes; most callbacks are left empty.
 */
class PlayerStateListener implements IStateChangeListener {
	final RecommendPlayView view;

	PlayerStateListener(RecommendPlayView view) {
		this.view = view;
	}

	@Override
	public void onMenuShow() {
		
	}

	@Override
	public void onDownload() {

	}

	@Override
	public void onExit() {
	}

	@Override
	public void onSkipAd() {
	}

	@Override
	public void onScreenSwitch() {
		
	}

	@Override
	public boolean isFullScreen() {
		return false;
	}

	@Override
	public void onReplay() {
		
		
	}

	@Override
	public void onResumed() {

	}

	@Override
	public void onTryWatchEnd() {
	}

	@Override
	public void onPaused() {
	}

	@Override
	public void onStarted() {

	}

	@Override
	public void onReleased() {

	}

	@Override
	public void onStopped() {
	}

	@Override
	public void onError(int errCode) {
		// Error reporting is posted so the listener and overlay are touched on the UI thread.
		LogUtils.debug("##--onError->" + view.recommendItem.getId());
		String dacCode = view.playerView.getDacErrorCode();
		view.post(new ErrorCodePostRunnable(this, dacCode));
	}
	
	@Override
	public void onBoxPlayLoaded(BoxPlay2 playItem) {	
	}

	@Override
	public void onSeek(int code) {

	}
	
	@Override
	public void onBufferingUpdate(int code) {

	}

	@Override
	public void onPlayEnd(boolean isLastItem) {
	}

	@Override
	public void onNextVideo(boolean isLastItem) {
		
	}

	@Override
	public void onStatusChanged(int arg) {
		// Starts the once-per-second progress loop; the hasMessages check stops a second loop from
		// starting.
		if (arg == 7) {
			if (!view.handler.hasMessages(0)) {
				view.handler.sendEmptyMessage(0);
			}
			
			view.controller.setButtonVisible(false);
		} else if (arg == 8) {
			view.controller.setButtonVisible(true);
		} else if (arg == 10) {
			// Stop path: notify, drop keep-screen-on, clear the progress display, then detach and
			// reset the player view.
			view.controller.setButtonVisible(false);
			if (view.playStopListener != null) {
				view.playStopListener.onPlayStop();
			}
			((Activity)view.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			view.controller.setProgressVisible(false);
			view.controller.updateProgress();
			view.detachFromParent();
			view.resetPlayerView();
		} else if (arg == 701 || arg == 0) {
			if (arg == 0 && view.container.getVisibility() == View.VISIBLE) {
				view.container.setVisibility(View.GONE);
			}
			
            // Keeps the screen on for code 0 only; code 701 just shows the progress layout.
            if (arg == 0) {
                ((Activity) view.getContext()).getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (view.playStopListener != null) {
                    view.playStopListener.onPlayStart();
                }
            }
            
			view.controller.setProgressVisible(true);
			
		} else if (arg == 702) {
			view.controller.setProgressVisible(false);
		}
	}

}
