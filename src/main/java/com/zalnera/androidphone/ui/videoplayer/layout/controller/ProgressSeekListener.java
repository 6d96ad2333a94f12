/*
 * Turns drags on the seek bar into player seeks, reading progress as thousandths of the duration.
 * Starting a touch shows the controller and sets lockFlag, which lets onProgressChanged preview
 * moves. Stopping clears the flag, commits the seek through playerCallback and logs a play event
 * chosen by controller mode.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.widget.SeekBar;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.detail.logic.DetailEventLogger;

/**
 * 拖动播放头监听事件
 */
class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

	final BaseMediaController controller;
	
	ProgressSeekListener(BaseMediaController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Changes not made by the user still count while lockFlag is set during a drag.
		if (controller.playerCallback != null
				&& (fromUser || controller.lockFlag)) {
			long duration = controller.playerCallback.getDuration();
			// E.g. progress 250 with a 120000 ms duration gives 30000 ms; the second onSeekTo
			// argument is the offset from the current position.
			long newposition = progress * duration / 1000L;
			
			controller
			.updateProgress(newposition, duration, false);
			controller
					.onSeekTo(
							(int) newposition,
							(int) newposition - controller.playerCallback
									.getCurrentPosition());
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		LogUtils.info("onStartTrackingTouch");
		controller.show();
		controller.lockFlag = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (controller.playerCallback != null) {
			LogUtils.info("onStopTrackingTouch");
			controller.lockFlag = false;
			SeekBar sb = seekBar;
			// Same thousandths scale, here computed through float division and then truncated.
			long seekTime = (long) ((long) controller.playerCallback
					.getDuration() * sb.getProgress() / 1000f);
			controller.playerCallback.seekTo(
					(int) seekTime, true);
			controller.updatePlayState();
			controller.show();
			if (controller.getControllerMode() ==
                    MediaControllerBase.ControllerMode.FULL) {
				DetailEventLogger.logPlayEvent(controller.getContext(),"bip—ad—qp—jindt");
			} else {
			
                DetailEventLogger.logPlayEvent(controller.getContext(),"bip—ad—bp—jindut");
			}
		}
	}
}
