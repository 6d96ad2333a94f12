/*
 * SurfaceView implementing SurfaceHolder.Callback with empty bodies for the created, changed and
 * destroyed events, so surface lifecycle events cause no action; its only constructor is
 * protected.
 */
package com.zalnera.androidpad.layout;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class AdYuMeAdView extends SurfaceView implements SurfaceHolder.Callback {
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	protected AdYuMeAdView() {
		super(null);
	}
}
