package com.zalnera.androidphone.ui.videoplayer.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zalnera.android.util.ConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The stall tip (when the server's config turns it on): it shows once a stall lasts 5 s, or
 * after five short stalls within one minute; at most once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockTipManagerTest {

    private Application app;
    private int tips;
    private final BlockTipCallback callback = new BlockTipCallback() {
        @Override
        public void onBlockTip() {
            tips++;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ConfigUtil.saveGlobalConfig(app, "{\"block_tip\":1}");
    }

    /** A short stall: it ends (the buffer fills) before the 5 s timer. */
    private void shortStall(BlockTipManager manager, int secondsLater) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(secondsLater));
        manager.recordEvent();
        manager.cancelPending();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fiveShortStallsWithinAMinuteShowTheTip() {
        BlockTipManager manager = new BlockTipManager(app, callback);
        shortStall(manager, 0);
        shortStall(manager, 20);
        shortStall(manager, 20);
        shortStall(manager, 20);
        shortStall(manager, 1);
        assertEquals(0, tips); // the five took 61 s
        shortStall(manager, 1);
        assertEquals(1, tips); // the last five took 42 s
        shortStall(manager, 1);
        assertEquals(1, tips);
    }

    @Test
    public void aLongStallShowsTheTipOnceADay() {
        BlockTipManager manager = new BlockTipManager(app, callback);
        manager.recordEvent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, tips);
        manager.saveLastTipTime();

        BlockTipManager nextPlay = new BlockTipManager(app, callback);
        nextPlay.recordEvent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, tips);
    }
}
