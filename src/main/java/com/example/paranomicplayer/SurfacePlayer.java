package com.example.paranomicplayer;

import android.view.Surface;

/**
 * A video player that can draw into a given Surface: what PanoramicRenderer.setPlayer takes, so
 * the video lands in the renderer's texture.
 */
public interface SurfacePlayer {
	void setSurface(Surface surface);
}
