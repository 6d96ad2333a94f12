package com.zalnera.androidphone.gif;

/**
 * Hears the decoder: result false when the data is no GIF; frameCount 1 once the first frame is
 * ready, the number of frames so far while decoding goes on, -1 when all frames are decoded.
 */
public interface GifResultListener {
	void onDecodeResult(boolean result, int frameCount);
}
