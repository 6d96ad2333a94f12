/*
 * Decodes small GIFs, held as int tables, with GifDecoder and checks the frames, delays, pixels
 * and listener reports it produces. read loads the bytes and run is called directly, so decoding
 * happens on the test thread and is finished before any assertion; getNextFrame then hands the
 * frames back one after another.
 */
package com.zalnera.androidphone.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GifDecoderTest {

    /** A 1x1 GIF with two frames (10 and 20 hundredths): a transparent pixel, then a white one. */
    static final int[] TWO_FRAMES = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0x80, 0, 0,
            0, 0, 0, 0xFF, 0xFF, 0xFF,
            0x21, 0xF9, 4, 0x01, 10, 0, 0, 0,
            0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 0x01, 0,
            0x21, 0xF9, 4, 0x00, 20, 0, 0, 0,
            0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x4C, 0x01, 0,
            0x3B };

    /**
     * Narrows each int to a byte; values above 127 keep their low eight bits and turn negative, so
     * 0xFF becomes -1, which lets the tables be written in unsigned hex. SmartImageViewTest reuses
     * it with TWO_FRAMES.
     */
    static byte[] bytes(int[] values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void aGifIsDecodedFrameByFrameWithItsDelaysAndTransparency() {
        final List<Integer> heard = new ArrayList<Integer>();
        GifDecoder decoder = new GifDecoder(new GifResultListener() {
            public void onDecodeResult(boolean result, int frameCount) {
                // A failed result is recorded as 0, a successful one as its frame count.
                heard.add(result ? frameCount : 0);
            }
        });
        decoder.read(bytes(TWO_FRAMES));
        decoder.run();

        // Two successful reports with counts 1 and 2, then a third that is also successful but
        // carries a count of -1.
        assertEquals("[1, 2, -1]", heard.toString());
        assertEquals(2, decoder.getFrameCount());
        GifFrame first = decoder.getNextFrame();
        GifFrame second = decoder.getNextFrame();
        assertEquals(100, first.delayMs);
        assertEquals(200, second.delayMs);
        // The top eight bits are alpha, so 0 means the first frame's pixel is fully transparent.
        assertEquals(0, first.bitmap.getPixel(0, 0) >>> 24);
        assertEquals(0xFFFFFFFF, second.bitmap.getPixel(0, 0));
        // playback goes round
        assertTrue(decoder.getNextFrame() == first);
    }

    @Test
    public void anInterlacedGifTwoRowsHighDrawsBothRows() {
        // 1x2, interlaced: a black row above a white one
        int[] gif = {
                'G', 'I', 'F', '8', '9', 'a', 1, 0, 2, 0, 0x80, 0, 0,
                0, 0, 0, 0xFF, 0xFF, 0xFF,
                0x21, 0xF9, 4, 0x00, 10, 0, 0, 0,
                0x2C, 0, 0, 0, 0, 1, 0, 2, 0, 0x40, 2, 2, 0x44, 0x0A, 0,
                0x3B };
        GifDecoder decoder = new GifDecoder(new GifResultListener() {
            public void onDecodeResult(boolean result, int frameCount) {
            }
        });
        decoder.read(bytes(gif));
        decoder.run();

        // Row 0 must come out opaque black and row 1 opaque white, so both rows of the two-row
        // interlaced image have to be filled.
        GifFrame frame = decoder.getNextFrame();
        assertEquals(0xFF000000, frame.bitmap.getPixel(0, 0));
        assertEquals(0xFFFFFFFF, frame.bitmap.getPixel(0, 1));
    }

    @Test
    public void somethingElseThanAGifIsAFailure() {
        final List<Boolean> heard = new ArrayList<Boolean>();
        GifDecoder decoder = new GifDecoder(new GifResultListener() {
            public void onDecodeResult(boolean result, int frameCount) {
                heard.add(result);
            }
        });
        decoder.read("not a picture at all".getBytes());
        decoder.run();
        // Input that is not a GIF gives exactly one report, a failure, and no frame to hand back.
        assertEquals(1, heard.size());
        assertFalse(heard.get(0));
        assertNull(decoder.getNextFrame());
    }
}
