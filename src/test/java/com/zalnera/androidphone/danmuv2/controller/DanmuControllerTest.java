/*
 * Gives both danmu controllers the same pair of updates, each a context, a play time and an id,
 * and reads the time offset each leaves on its DanmuView.
 */
package com.zalnera.androidphone.danmuv2.controller;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zalnera.androidphone.danmuv2.DanmuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DanmuControllerTest {

    @Test
    public void aJumpInAVideoIsASeekButTheLiveClockRunningOnIsNot() {
        Context context = RuntimeEnvironment.getApplication();

        DanmuView vodView = new DanmuView(context);
        VodDanmuController vod = new VodDanmuController(vodView);
        vod.update(context, 1000, 7L);
        // For the video controller the jump from 1000 to 60000 under id 7 moves the offset to
        // 60000; the live controller keeps 1000 for the same id.
        vod.update(context, 60000, 7L);
        assertEquals(60000L, vodView.getTimeOffset());

        DanmuView liveView = new DanmuView(context);
        LiveDanmuController live = new LiveDanmuController(liveView);
        live.update(context, 1000, 7L);
        live.update(context, 60000, 7L);
        assertEquals(1000L, liveView.getTimeOffset());
        // Another room clears and starts from its own time.
        live.update(context, 5000, 8L);
        assertEquals(5000L, liveView.getTimeOffset());
    }
}
