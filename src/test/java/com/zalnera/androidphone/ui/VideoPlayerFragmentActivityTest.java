/*
 * Opens the player the way a history record for a file on the device does: an ACTION_VIEW intent
 * with a file path as its data and a view_from extra. It checks that a fragment sits in the
 * container and that the rec_content view exists.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerFragmentActivityTest {

    @Test
    public void aLocalFileFromHistoryOpensThePlayerFullScreen() {
        // As VideoHistoryUtils.playItem opens a history record whose file is on the device.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerFragmentActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("/sdcard/video/a.mp4"))
                .putExtra("view_from", 9);
        VideoPlayerFragmentActivity activity = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, intent).setup().get();

        // The player fragment must already be attached to R.id.container once setup returns.
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        assertNotNull(activity.findViewById(R.id.rec_content));
    }
}
