/*
 * Drives ControllerGeatureView with synthetic touch streams on a 1000 by 1000 layout. A Recorder
 * callback returns fixed player values and logs each call it gets as a short string. A horizontal
 * drag is expected to log "seeking true", then the seek commit "seek <position> true", then
 * "seeking false", with a target past the start and no later than the duration. A vertical drag on
 * the right edge is expected to log "volume" calls that raise the level and to start no seek.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControllerGeatureViewTest {

    /** Records what the gesture view asks of the player. */
    static class Recorder implements GeatureCallback {
        final List<String> calls = new ArrayList<>();
        /**
         * Position, duration and volume are plain fields, so a test can change them before
         * dragging, as the near-end case does.
         */
        int position = 60000;
        int duration = 100000;
        int volume = 50;

        public void seekToProgress(int progress) { }
        public void seekToPosition(int newPosition, int d) { calls.add("preview " + newPosition); }
        public void setVolumeLevel(int level, boolean mute) { calls.add("seek " + level + " " + mute); }
        public void setLoadingState(boolean state) { calls.add("seeking " + state); }
        public boolean isNotLocked() { return true; }
        public boolean isControllerVisible() { return false; }
        public int getVolumePercent() { return volume; }
        public void onPlayButtonClick() { }
        public void setLockedState(boolean locked) { }
        public void togglePlayPause() { calls.add("toggle"); }
        public void toggleFullScreen() { calls.add("tap"); }
        public void skipByOffset(int offset) { calls.add("skip " + offset); }
        public void setVolumePercent(int level) { calls.add("volume " + level); }
        public int getCurrentPosition() { return position; }
        public int getDuration() { return duration; }
        public void release() { }
        public boolean isPlayerBusy() { return false; }
        public void onClick(View v) { }
    }

    /**
     * A fresh activity for each view. The explicit layout gives the view its 1000 by 1000 size, so
     * the right strip and step sizes are measured against known bounds.
     */
    private static ControllerGeatureView viewWith(Recorder recorder) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ControllerGeatureView view = new ControllerGeatureView(activity);
        view.setGeatureCallback(recorder);
        view.layout(0, 0, 1000, 1000);
        return view;
    }

    /** A slow drag from x0 to x1 at height y, 400 ms long, in 8 steps. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // All events share one down time, and each move is 50 ms and one eighth of the distance
        // further; for example, 50 to 250 px moves 25 px per step.
        long down = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 8; i++) {
            view.onTouchEvent(MotionEvent.obtain(down, down + 50 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 8, y0 + (y1 - y0) * i / 8, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void horizontalDragSeeksOnReleaseAndStaysWithinTheDuration() {
        Recorder recorder = new Recorder();
        // A 200 px rightward drag along the middle row.
        drag(viewWith(recorder), 50, 500, 250, 500);

        // Each 25 px step moves the target 25 / 4 s; the first step only arms the scroll.
        assertEquals("seeking true", recorder.calls.get(0));
        String last = recorder.calls.get(recorder.calls.size() - 1);
        assertEquals("seeking false", last);
        // The entry just before the final "seeking false" is the seek commit, with its second
        // value true.
        String seek = recorder.calls.get(recorder.calls.size() - 2);
        assertTrue(seek, seek.startsWith("seek ") && seek.endsWith(" true"));
        int target = Integer.parseInt(seek.split(" ")[1]);
        // Any target strictly past 60000 and no later than 100000 passes, so a target cut off at
        // the duration also passes.
        assertTrue("forward of " + recorder.position + ": " + target,
                target > recorder.position && target <= recorder.duration);

        Recorder nearEnd = new Recorder();
        nearEnd.position = 99000;
        // From 99000 only 1000 ms remain, so a 400 px drag goes past the end and has to be cut off
        // at exactly 100000.
        drag(viewWith(nearEnd), 50, 500, 450, 500);
        assertTrue(nearEnd.calls.contains("seek 100000 true"));
    }

    @Test
    public void verticalDragOnTheRightEdgeSetsTheVolume() {
        Recorder recorder = new Recorder();
        // Upwards on the right strip: louder, at most 5 a step.
        drag(viewWith(recorder), 900, 800, 900, 400);
        String last = null;
        // Keeps only the last "volume" call, which is the final level.
        for (String call : recorder.calls) {
            if (call.startsWith("volume ")) {
                last = call;
            }
        }
        int volume = Integer.parseInt(last.split(" ")[1]);
        assertTrue("louder than 50: " + volume, volume > 50 && volume <= 100);
        // A vertical drag must not start a seek.
        assertTrue(!recorder.calls.contains("seeking true"));
    }
}
