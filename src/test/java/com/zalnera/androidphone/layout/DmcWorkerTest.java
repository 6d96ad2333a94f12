package com.zalnera.androidphone.layout;

import static org.junit.Assert.assertEquals;

import com.zalnera.androidphone.ui.ms.PlayingDevice;
import com.zalnera.androidphone.ui.ms.dmc.RenderDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DmcWorkerTest {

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
}
