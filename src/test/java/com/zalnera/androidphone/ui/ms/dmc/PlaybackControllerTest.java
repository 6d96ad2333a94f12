/*
 * Gives PlaybackController a PlayingDevice whose PlayItem holds an http address, then calls
 * playVideo. The url must be stored on the device at once, while the listener fires only after the
 * main looper has run.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.zalnera.androidphone.ui.ms.PlayingDevice;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Casting a file to a renderer: the address pushed to it, and the device chosen once it is ready. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {

    @Test
    public void aFileOnTheNetworkIsPushedAsItIsAndTheDeviceIsChosen() {
        PlayingDevice device = new PlayingDevice();
        device.playItem = new PlayItem(Uri.parse("http://media.example/clip.mp4"));
        PlaybackController controller = new PlaybackController(RuntimeEnvironment.getApplication(), device);
        List<Integer> chosen = new ArrayList<>();
        // Only the listener's second argument is kept; this path must report 0.
        controller.setListener((d, from) -> chosen.add(from));

        controller.playVideo(null);
        assertEquals("http://media.example/clip.mp4", device.url);
        // No callback has fired yet, so the device choice is delivered through the main looper
        // rather than inside playVideo.
        assertTrue(chosen.isEmpty());

        // Robolectric's main looper runs posted work only when it is idled; 100 ms of idling must
        // be enough for the controller to pick the device and mark it playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, chosen.size());
        assertEquals(0, (int) chosen.get(0));
        assertTrue(device.playing);
    }
}
