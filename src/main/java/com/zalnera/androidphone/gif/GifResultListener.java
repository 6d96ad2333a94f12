package com.zalnera.androidphone.gif;

/**
 * Hears the decoding of a GIF: frameCount is the number of frames decoded so far (1 for the
 * first), -1 once the whole file is decoded; result false when the file cannot be read.
 */
public interface GifResultListener {
    void onDecodeResult(boolean result, int frameCount);
}
