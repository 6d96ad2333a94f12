/*
 * Seeks the player while the user drags the bar, mapping the 0 to 1000 progress to milliseconds.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final SimpleVideoControll controll;
	
	SeekBarChangeListener(SimpleVideoControll c) {
		controll = c;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        
        if (fromUser && null != controll.playerView
                && controll.playerView.isInPlaybackState()) {
            // The division runs first and truncates: duration 120500 with progress 250 gives 120 *
            // 250 = 30000.
            int seekTo = (controll.playerView.getDuration() / 1000) * progress;
            controll.playerView.seekTo(seekTo, fromUser);
        }
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
