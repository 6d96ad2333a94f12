/*
 * Saves a play record for user ann through the SyncStore singleton, then looks it up again.
 * findRecord by username and video id returns the stored episode, position and name, and another
 * user with the same video id finds nothing.
 */
package com.zalnera.android.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zalnera.android.data.model.SyncRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncStoreTest {

    @Test
    public void thePlayersRecentRecordIsFoundAgainByItsUserAndVideo() {
        Application app = RuntimeEnvironment.getApplication();
        SyncRecord record = new SyncRecord();
        record.uuid = "u-1";
        record.source = "3";
        record.type = "8";
        record.subType = "8";
        record.vid = "300151";
        record.title = "Trip";
        record.episodeVid = "300152";
        record.name = "Trip(第2集)";
        record.duration = 2700;
        record.position = 125;
        record.group = "Recent";
        record.username = "ann";
        SyncStore.getInstance(app).save(record, false);

        // The lookup key is vid, not episodeVid, and the record found still carries episodeVid
        // 300152.
        SyncRecord found = SyncStore.getInstance(app).findRecord("ann", "300151");
        assertEquals("300152", found.episodeVid);
        assertEquals(125, found.position);
        assertEquals("Trip(第2集)", found.name);
        // The same vid under bob returns null, so the lookup depends on the username as well as
        // the video.
        assertNull(SyncStore.getInstance(app).findRecord("bob", "300151"));
    }
}
