/*
 * Hands a location result down the chain LocationResultListener, LocationRequestRunnable and
 * PlayHistoryUploadTask, built on a bare fragment, and checks that the application recorded no
 * broadcast. Only appContext is set on the fragment, and onGetLocation is called directly with the
 * AdLocation instance.
 */
package com.zalnera.androidphone.layout;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zalnera.android.ad.vast.AdLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryUploadTaskTest {

    @Test
    public void aLocationAfterThePlayerViewIsGoneSendsNothing() {
        // the cast history timer's task outlives the player view it holds weakly
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        fragment.appContext = RuntimeEnvironment.getApplication();
        PlayHistoryUploadTask task = new PlayHistoryUploadTask(fragment, null);

        new LocationResultListener(new LocationRequestRunnable(task)).onGetLocation(AdLocation.getinstance());

        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }
}
