package com.zalnera.androidphone.ui.videoplayer.logic;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Resuming a local file: the player finds where the file stopped; a stop at 0 keeps the earlier
 * place, and a file never played starts from the beginning. Signed out, an episode resumes where it
 * stopped, found by its vid.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryUtilTest {

    @Test
    public void resumesWhereTheFileStopped() {
        Application app = RuntimeEnvironment.getApplication();
        String file = "file:///sdcard/Movies/trip.mp4";
        PlayHistoryUtil.savePlayItemHistory(app, new PlayItem(Uri.parse(file)), 5000L);
        assertEquals(5000L, PlayHistoryUtil.getHistoryPositionByKey(app, file));
        // a stop at 0 (nothing played) keeps the earlier place
        PlayHistoryUtil.savePlayItemHistory(app, new PlayItem(Uri.parse(file)), 0L);
        assertEquals(5000L, PlayHistoryUtil.getHistoryPositionByKey(app, file));
        assertEquals(0L, PlayHistoryUtil.getHistoryPositionByKey(app, "file:///sdcard/Movies/new.mp4"));
    }

    @Test
    public void anEpisodeResumesWhereItStopped() {
        Application app = RuntimeEnvironment.getApplication();
        ChannelInfo channel = new ChannelInfo();
        channel.setVid(300L);
        Video episode = new Video();
        episode.setVid(301L);
        PlayHistoryUtil.saveHistoryWithSync(app, channel, episode, 42000L, 100000L, false);
        assertEquals(42000L, PlayHistoryUtil.getHistoryPosition(app, channel, episode));
    }
}
