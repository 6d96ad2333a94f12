/*
 * Single callback for AutoScrollTextView, registered through setOnMarqueeListener.
 */
package com.zalnera.androidpad.layout;

public interface AutoScrollTextView$OnMarqueeListener {
		void onMarqueeEnd();
}
