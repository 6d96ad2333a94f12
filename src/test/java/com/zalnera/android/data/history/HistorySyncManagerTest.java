/*
 * Tests the account play history that HistorySyncManager reads from SyncStore records. Records
 * saved for a user are listed newest first, looked up by id, given a display title, and deleted
 * one at a time or all together. A second test covers getVideoTitle, which builds a title from a
 * channel and a video and numbers series episodes.
 */
package com.zalnera.android.data.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.Gson;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.HistoryEntry;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistorySyncManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a Recent record for user ann at position 95 with the given id, titles and
     * modification time. The modification time decides the list order.
     */
    private static SyncItem record(String id, String name, String subName, long modified) {
        SyncItem item = new SyncItem();
        item.user = "ann";
        item.type = "Recent";
        item.id = id;
        item.name = name;
        item.subName = subName;
        item.pos = 95;
        item.modifyTime = modified;
        return item;
    }

    @Test
    public void theAccountsHistoryIsListedAndDeleted() {
        SyncStore.getInstance(app).saveRecord(record("301", "Show", "Episode 2", 1000L), false);
        // Record 302 has the later time, 2000 against 1000, so it comes first in the list.
        SyncStore.getInstance(app).saveRecord(record("302", "Film", "Film", 2000L), false);
        HistorySyncManager manager = HistorySyncManager.getInstance(app);

        HistoryEntry latest = manager.getHistory("ann").get(0);
        assertEquals("302", latest.id);
        // When name and sub name are equal the title shows once. Otherwise they are joined with no
        // space, as "ShowEpisode 2" shows.
        assertEquals("the same title once", "Film", latest.displayTitle);
        HistoryEntry show = manager.getHistory("ann", "301");
        assertEquals("ShowEpisode 2", show.displayTitle);
        assertEquals(95, show.position);
        // query returns the same records, and index 1 is the older Show record with its sub name
        // kept.
        assertEquals("Episode 2", manager.query("ann").get(1).subTitle);

        manager.deleteEntry(show, false);
        assertNull(manager.getHistory("ann", "301"));
        // clearRemote removes the record that deleteEntry left, which empties the list.
        manager.clearRemote("ann", false);
        assertEquals(0, manager.getHistory("ann").size());
    }

    @Test
    public void aSeriesEpisodeIsTitledByItsNumber() {
        // Type 2 is titled as a series and type 1 as a film, as the expected titles show.
        ChannelInfo2 series = new Gson().fromJson("{\"title\": \"Show\", \"type\": \"2\"}", ChannelInfo2.class);
        ChannelInfo2 film = new Gson().fromJson("{\"title\": \"Film\", \"type\": \"1\"}", ChannelInfo2.class);
        VideoInfo episode = new Gson().fromJson("{\"title\": \"12\"}", VideoInfo.class);
        VideoInfo part = new Gson().fromJson("{\"title\": \" part 2\"}", VideoInfo.class);
        // For a series, the video title "12" is put into the episode-number format after the
        // channel title.
        assertEquals("Show(第12集)", HistorySyncManager.getVideoTitle(series, episode));
        // For a film, the video title is appended as it stands, leading space included. A null
        // video leaves the channel title alone.
        assertEquals("Film part 2", HistorySyncManager.getVideoTitle(film, part));
        assertEquals("Film", HistorySyncManager.getVideoTitle(film, null));
    }
}
