/*
 * Ties the view's player to its TextureView surface. When the texture becomes available it is
 * wrapped in a Surface and the video is opened; on resize the buffer size is recomputed; on
 * destruction the player is released.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.zalnera.android.util.LogUtils;

class SurfaceListener implements TextureView.SurfaceTextureListener {
	final BaseTextureView view;
	
	SurfaceListener(BaseTextureView v) {
		this.view = v;
	}
	
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
			int width, int height) {
		LogUtils.error("onSurfaceTextureSizeChanged");
		view.surfaceWidth = width;
		view.surfaceHeight = height;

		// Without a player the buffer takes the surface size, otherwise the video's own size.
		if (view.mediaPlayer == null) {
			view.videoWidth = view.surfaceWidth;
			view.videoHeight = view.surfaceHeight;
		} else {
			view.videoWidth = view.mediaPlayer.getVideoWidth();
			view.videoHeight = view.mediaPlayer.getVideoHeight();
		}
		
		view.applyBufferSize(surface, view.videoWidth, view.videoHeight);
	}
	
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {		
	}
	
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		LogUtils.error("onSurfaceTextureDestroyed");
		view.release(false);
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}
	
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, 
			int width, int height) {
		LogUtils.error("onSurfaceTextureAvailable");
		view.surfaceWidth = width;
		view.surfaceHeight = height;

		view.surface = new Surface(surface);
		view.openVideo();
	}
}
