/*
 * Hook run after a fly animation ends, called from FlyAnimationListener.onAnimationEnd.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

public interface FlyEndCallback {
	void onFinished();
}
