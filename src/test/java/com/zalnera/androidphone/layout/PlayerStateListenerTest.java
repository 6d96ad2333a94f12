/*
 * Ends playback through PlayerStateListener.onPlayEnd on a fragment given only a controller and a
 * duration, then checks the value written to historyPosition.
 */
package com.zalnera.androidphone.layout;

import static org.junit.Assert.assertEquals;

import com.zalnera.androidphone.ui.videoplayer.layout.VideoPlayerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerStateListenerTest {

    @Test
    public void theEndOfALastVideoKeepsItsDurationInSecondsAsTheHistoryPosition() {
        // as the cast history task does: a one-hour video's duration is 3600 seconds
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        fragment.playerController = new VideoPlayerController(RuntimeEnvironment.getApplication());
        fragment.videoDuration = 3600;

        // With videoDuration at 3600 the end stores 3600 as historyPosition, the duration
        // unchanged rather than a millisecond value such as 3600000.
        new PlayerStateListener(fragment).onPlayEnd();

        assertEquals(3600, fragment.historyPosition);
    }
}
