package com.zalnera.androidphone.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GifDecoderTest {

    /** 2x2, colours red green blue white; frame 1 all four, frame 2 blue on the right with index 3 transparent. */
    private static final byte[] TWO_FRAMES = {71, 73, 70, 56, 57, 97, 2, 0, 2, 0, -127, 0, 0, -1, 0, 0, 0, -1, 0,
            0, 0, -1, -1, -1, -1, 33, -7, 4, 4, 20, 0, 0, 0, 44, 0, 0, 0, 0, 2, 0, 2, 0, 0, 2, 4, 4, 67, 113, 5, 0,
            33, -7, 4, 5, 30, 0, 3, 0, 44, 0, 0, 0, 0, 2, 0, 2, 0, 0, 2, 4, 28, -59, 81, 5, 0, 59};

    private final List<String> results = new ArrayList<>();

    private final GifResultListener listener = new GifResultListener() {
        @Override
        public void onDecodeResult(boolean result, int frameCount) {
            results.add(result + ":" + frameCount);
        }
    };

    @Test
    public void decodesFramesAndLoopsThemWithTransparency() {
        GifDecoder decoder = new GifDecoder(listener);
        decoder.read(TWO_FRAMES);
        decoder.run();

        assertEquals("[true:1, true:2, true:-1]", results.toString());
        assertEquals(2, decoder.getFrameCount());
        GifFrame first = decoder.getNextFrame();
        assertEquals(200, first.delayMs);
        assertEquals(Color.RED, first.bitmap.getPixel(0, 0));
        assertEquals(Color.WHITE, first.bitmap.getPixel(1, 1));
        GifFrame second = decoder.getNextFrame();
        assertEquals(300, second.delayMs);
        // the transparent pixels keep the first frame's colours
        assertEquals(Color.RED, second.bitmap.getPixel(0, 0));
        assertEquals(Color.BLUE, second.bitmap.getPixel(1, 0));
        assertEquals(Color.BLUE, second.bitmap.getPixel(1, 1));
        assertSame(first, decoder.getNextFrame());
    }

    @Test
    public void reportsFailureForDataThatIsNoGif() {
        GifDecoder decoder = new GifDecoder(listener);
        decoder.read("<html>not found</html>".getBytes());
        decoder.run();

        assertEquals("[false:-1]", results.toString());
        assertEquals(null, decoder.getNextFrame());
    }
}
