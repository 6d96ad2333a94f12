/*
 * One GIF frame, held either as a bitmap or as a file path, together with its display delay in
 * milliseconds.
 */
package com.zalnera.androidphone.gif;

import android.graphics.Bitmap;

/**
 * Gif每一帧
 * 
 *
 */
public class GifFrame {
	public String path = null;
	
	public GifFrame nextFrame = null;
	
	public Bitmap bitmap;
	public int delayMs;

	public GifFrame(Bitmap bitmap, int delayMs) {
		this.bitmap = bitmap;
		this.delayMs = delayMs;
	}
	
	public GifFrame(String path, int delayMs) {
		this.path = path;
		this.delayMs = delayMs;
	}
}
