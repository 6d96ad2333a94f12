/*
 * Checks that SmartImageView shows a GIF frame after decoding and lets go of the frames once it is
 * detached from its window. Both forms of setGifImage, bytes and an input stream, run the view's
 * decoder on a thread of its own, so each test waits for that thread to end before it looks at the
 * result.
 */
package com.zalnera.androidphone.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.zalnera.host.StandIn;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmartImageViewTest {

    @Test
    public void showsAFrameOfAGif() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartImageView view = new SmartImageView(activity);

        view.setGifImage(GifDecoderTest.bytes(GifDecoderTest.TWO_FRAMES));
        StandIn.waitFor(() -> !view.decoder.isAlive());
        // Idling runs any work queued on the main looper before the drawable is read.
        ShadowLooper.idleMainLooper();
        view.drawing = false; // stops the animation thread the decoder started

        // a frame of the GIF (1x1) is on screen
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        // A width of 1 matches the 1x1 GIF, so the drawable holds a decoded frame.
        assertEquals(1, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void leavingTheWindowLetsTheGifFramesGo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartImageView view = new SmartImageView(activity);
        activity.setContentView(view);
        view.setGifImage(new ByteArrayInputStream(GifDecoderTest.bytes(GifDecoderTest.TWO_FRAMES)));
        // Kept in a local so that its frame count can still be read after the view is removed.
        GifDecoder decoder = view.decoder;
        StandIn.waitFor(() -> !decoder.isAlive());

        ((ViewGroup) view.getParent()).removeView(view);

        // Detaching emptied the decoder: its frame count falls from the two it decoded to 0.
        assertEquals(0, decoder.getFrameCount());
    }
}
