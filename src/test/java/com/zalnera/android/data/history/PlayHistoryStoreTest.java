package com.zalnera.android.data.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.zalnera.android.data.i.OnDemandVideo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.EpisodeItem;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.WatchHistoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static VideoInfo video(long vid, String title) {
        VideoInfo video = new VideoInfo();
        video.setVid(vid);
        video.setTitle(title);
        return video;
    }

    private static DMCEvent episode(long vid, String title) {
        DMCEvent event = new DMCEvent();
        event.setVid(vid);
        event.setTitle(title);
        return event;
    }

    @Test
    public void keepsTheLatestEpisodeOfEachVideoAndForgetsOnRequest() throws Exception {
        PlayHistoryStore store = new PlayHistoryStore(app);
        store.save(video(7, "Series"), episode(71, "1"), 60000, "", 0, false);
        Thread.sleep(2);
        store.save(video(9, "Film"), episode(90, "Film"), 5000, "", 0, false);
        Thread.sleep(2);
        store.save(video(7, "Series"), episode(72, "2"), 30000, "", 0, false);
        Thread.sleep(2);
        store.save(video("file:///a.mp4".hashCode(), "a.mp4"), new DMCEvent(), 1000, "file:///a.mp4", 0, true);

        ArrayList<WatchHistoryItem> all = store.getAll();
        assertEquals(3, all.size());
        assertEquals("a.mp4", all.get(0).getVideoInfo().getTitle());
        assertEquals("2", all.get(1).getEpisode().getTitle());
        assertEquals(30000, all.get(1).getPosition());
        assertEquals(60000, store.findByVid(71).getPlayPosition());
        assertEquals(1000, store.findByUrl("file:///a.mp4").getPosition());

        // The TV detail: the episodes with how far each was watched, the one watched last.
        OnDemandVideo tv = new Gson().fromJson("{videoId:7, episodes:[{videoId:71},{videoId:72},{videoId:73}]}",
                OnDemandVideo.class);
        PlayHistoryEntry entry = PlayHistoryStore.find(app, tv);
        assertSame(tv.getEpisodes().get(1), entry.getProgram());
        assertEquals(60000, entry.getEpisodes().get(0).getVideoInfo().getPlayedDuration());
        assertEquals(0, entry.getEpisodes().get(2).getVideoInfo().getPlayedDuration());

        store.delete(all.get(1));
        assertNull(store.findByVid(71));
        assertNull(PlayHistoryStore.find(app, tv));
        assertTrue(store.clear());
        assertTrue(store.getAll().isEmpty());
    }

    @Test
    public void marksTheEpisodesOfAPadChannelWatchedAndTheLastOnePlaying() throws Exception {
        PlayHistoryStore store = new PlayHistoryStore(app);
        store.save(video(5, "Show"), episode(51, "1"), 1000, "", 0, false);
        Thread.sleep(2);
        store.save(video(5, "Show"), episode(52, "2"), 2000, "", 0, false);
        ChannelInfo channel = new ChannelInfo();
        channel.setVid(5);
        channel.setVideos(new ArrayList<VideoInfo>(Arrays.asList(video(51, "1"), video(52, "2"), video(53, "3"))));

        ArrayList<EpisodeItem> episodes = HistoryDatabase.queryEpisodes(app, channel);
        assertTrue(episodes.get(0).getPlayState().watched && !episodes.get(0).getPlayState().isPlaying());
        assertTrue(episodes.get(1).getPlayState().isPlaying() && episodes.get(1).getPlayState().isSelected());
        assertFalse(episodes.get(2).getPlayState().watched);
        assertEquals(2000, new HistoryDatabase(app).queryHistory(52).getPlayPosition());
    }
}
