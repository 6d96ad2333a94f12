/*
 * Exercises VideoPlayerFragment$DMCworker against a PlayingDevice whose play state is an int: the
 * tests set 2 for paused and expect 1 after stop and 0 after startPlayback. The first two tests
 * pass null as the third constructor argument; the position test passes the DMR control from a
 * VideoPlayerController and checks the command it sends through the log.
 */
package com.zalnera.androidphone.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.util.Log;

import com.zalnera.android.util.LogUtils;

import com.zalnera.androidphone.ui.ms.PlayingDevice;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoPlayerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DmcWorkerTest {

    /**
     * Builds a device on a render device with the id "tv-1", the id the log check looks for, in
     * play state 2.
     */
    private static PlayingDevice pausedDevice() {
        PlayingDevice device = new PlayingDevice();
        device.renderDevice = new RenderDevice("tv-1", "Living room TV");
        device.playState = 2;
        return device;
    }

    @Test
    public void stoppingAPausedDeviceStopsIt() {
        // as castToRenderer does before it pushes to another device
        PlayingDevice device = pausedDevice();
        new VideoPlayerFragment$DMCworker(device, RuntimeEnvironment.getApplication(), null, true).stop();

        assertEquals(1, device.playState);
    }

    @Test
    public void resumingAPausedDevicePlaysIt() {
        // as the player's resumePlayback does while casting
        PlayingDevice device = pausedDevice();
        new VideoPlayerFragment$DMCworker(device, RuntimeEnvironment.getApplication(), null, true).startPlayback();

        assertEquals(0, device.playState);
    }

    @Test
    public void aPlayingDeviceIsAskedForItsPosition() {
        // the progress poll that runs every 800 ms while casting
        PlayingDevice device = pausedDevice();
        device.playState = 0;
        VideoPlayerFragment$DMCworker worker = new VideoPlayerFragment$DMCworker(device, RuntimeEnvironment.getApplication(),
                new VideoPlayerController(RuntimeEnvironment.getApplication()).getDmrControl(), true);
        ShadowLog.clear();
        LogUtils.LOG_LEVEL = Log.DEBUG; // the stand-in SDK only logs each command; the app sets the release level

        // handleMessage is called on the worker's handler directly, so the message is handled at
        // once on the test thread instead of waiting in a queue.
        worker.handler.handleMessage(Message.obtain(worker.handler, 90003));

        // ShadowLog was cleared above, so any match comes from this message alone.
        assertTrue(ShadowLog.getLogsForTag("zalnera").stream().anyMatch(l -> l.msg.startsWith("DLNASdk GetPosition tv-1")));
    }
}
