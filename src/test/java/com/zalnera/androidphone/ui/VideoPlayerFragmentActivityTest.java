package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.ui.videoplayer.layout.PlayerRecommendView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerFragmentActivityTest {

    @Test
    public void opensThePlayerWithItsVideoAndEndOfPlayPanel() {
        VideoPlayerFragmentActivity activity = Robolectric.buildActivity(VideoPlayerFragmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        VideoPlayerFragment player = (VideoPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        View view = player.getView();
        assertTrue(view.findViewById(R.id.videoview) instanceof ChannelVideoView);
        // the end-of-play panel holds the recommendation gallery the mode switch resizes
        assertTrue(view.findViewById(R.id.player_recommend).findViewById(R.id.rec_content) instanceof PlayerRecommendView);
    }
}
