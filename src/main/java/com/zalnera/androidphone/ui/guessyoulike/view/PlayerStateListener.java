/*
 * Reacts to the player view's callbacks for a recommend item. Most callbacks do nothing, onError
 * hands the error code to the view's queue, and onStateChanged maps state numbers to controller
 * visibility, the keep-screen-on flag and the play-stop listener. Casting getContext() to Activity
 * requires the view to sit in an Activity.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.ChannelVideoView$IStateChangeListener;

class PlayerStateListener implements ChannelVideoView$IStateChangeListener {
	final RecommendPlayView view;

	PlayerStateListener(RecommendPlayView view) {
		this.view = view;
	}

	@Override
	public void onAdPlaying() {
		
	}

	@Override
	public void onAdStopped() {

	}

	@Override
	public void onTryWatch() {
	}

	@Override
	public void onTryWatchDubi() {
	}

	@Override
	public void onVipPlay() {
		
	}

	@Override
	public boolean isFullScreen() {
		// Always reports a view that is not full screen.
		return false;
	}

	@Override
	public void onDubiPlay() {
		
		
	}

	@Override
	public void onDubiTip() {

	}

	@Override
	public void onTryWatchFinished() {
	}

	@Override
	public void onNearEnd() {
	}

	@Override
	public void onMobileNetworkStop() {

	}

	@Override
	public void onUriPlay() {

	}

	@Override
	public void setControlEnabled(boolean enabled) {
	}

	@Override
	public void onError(int errCode) {
		LogUtils.debug("##--onError->" + view.recommendItem.getId());
		String dacCode = view.playerView.getDacErrorCode();
		// Posting defers the handling to the view's message queue, where ErrorCodePostRunnable
		// checks that the view is still playing.
		view.post(new ErrorCodePostRunnable(this, dacCode));
	}
	
	@Override
	public void onBoxPlayLoaded(BoxPlay2 playItem) {	
	}

	@Override
	public void onFtChanged(int ft) {

	}
	
	@Override
	public void setControlVisibility(int visibility) {

	}

	@Override
	public void onPlayEnd() {
	}

	@Override
	public void onDubiState(boolean state) {
	}

	@Override
	public void onAdClosed(boolean closed) {
		
	}

	@Override
	public void onStateChanged(int arg) {
		if (arg == 7) {
			// The guard keeps a single progress tick running, since RecommendPlayHandler re-posts
			// message 0 itself every second.
			if (!view.handler.hasMessages(0)) {
				view.handler.sendEmptyMessage(0);
			}
			
			view.controller.setButtonVisible(false);
		} else if (arg == 8) {
			view.controller.setButtonVisible(true);
		} else if (arg == 10) {
			view.controller.setButtonVisible(false);
			if (view.playStopListener != null) {
				view.playStopListener.onPlayStop();
			}
			((Activity)view.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			view.controller.setProgressVisible(false);
			view.controller.updateProgress();
			// On state 10 the view is detached and its player reset only after the listener is
			// notified and the progress bar is cleared.
			view.detachFromParent();
			view.resetPlayerView();
		} else if (arg == 701 || arg == 0) {
			// State 0 also hides the container, keeps the screen on and sends onPlayStart; state
			// 701 only shows the progress bar.
			if (arg == 0 && view.container.getVisibility() == View.VISIBLE) {
				view.container.setVisibility(View.GONE);
			}
			
            if (arg == 0) {
                ((Activity) view.getContext()).getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (view.playStopListener != null) {
                    view.playStopListener.onPlayStart();
                }
            }
            
			view.controller.setProgressVisible(true);
			
		} else if (arg == 702) {
			// State 702 hides the progress bar.
			view.controller.setProgressVisible(false);
		}
	}

}
