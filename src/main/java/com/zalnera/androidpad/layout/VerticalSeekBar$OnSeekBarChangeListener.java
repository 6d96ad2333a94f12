/*
 * Callbacks a VerticalSeekBar sends as progress changes and as touch tracking starts and stops.
 */
package com.zalnera.androidpad.layout;

public interface VerticalSeekBar$OnSeekBarChangeListener {
		void onProgressChanged(VerticalSeekBar seekBar,int progress,boolean fromUser);
		void onStartTrackingTouch(VerticalSeekBar vertical);
		void onStopTrackingTouch(VerticalSeekBar vertical);
	}
