/*
 * Countdown listener for the player mask that ignores ticks. On finish it acts only if a status
 * listener is set: it hides the mask, stops its countdown view and runs the listener's action.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class DetailPlayerMaskCountDownListener implements CountDownListener {
	final DetailPlayerMaskView maskView;
	DetailPlayerMaskCountDownListener(DetailPlayerMaskView view){
		this.maskView = view;
	}
	@Override
	public void onTick(long remainingTimeInMS) {
	}

	@Override
	public void onFinish() {
		if(maskView.statusListener != null){
			maskView.setVisibility(View.GONE);
			maskView.countDownView.stop();
			maskView.statusListener.onAction();
		}
	}

}
