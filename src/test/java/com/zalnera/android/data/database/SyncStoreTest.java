/*
 * Checks SyncStore's play records for each user. Records saved locally (flag false) are readable
 * at once, are listed as unsynced and are removed at once on a local delete. The latest record of
 * a category is the one with the highest modify time. A sync from the server replaces the records
 * of the user it names and leaves other users' records with the same id in place.
 */
package com.zalnera.android.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zalnera.android.data.model.SyncItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SyncStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every record belongs to "alice" in the "Recent" type, at position 120 of a 3600 duration,
     * with the given id, category and modify time.
     */
    private static SyncItem record(String id, int cataId, long modified) {
        SyncItem item = new SyncItem();
        item.user = "alice";
        item.type = "Recent";
        item.id = id;
        item.name = "Show " + id;
        item.pos = 120;
        item.duration = 3600;
        item.modifyTime = modified;
        item.cataId = cataId;
        return item;
    }

    @Test
    public void keepsLocalPlayRecordsUntilDeleted() {
        SyncStore store = SyncStore.getInstance(app);
        // With false, as the assertions show, the save is local: the record is stored and also
        // listed as unsynced.
        store.saveRecord(record("501", 7, 1000L), false);
        store.saveRecord(record("502", 7, 2000L), false);

        SyncItem kept = store.getRecentRecordById("alice", "501");
        assertNotNull(kept);
        assertEquals("Show 501", kept.name);
        assertEquals(120, kept.pos);
        assertEquals(7, kept.cataId);
        // Of the two records in category 7, 502 has modify time 2000 against 1000, so it is the
        // latest; the category id is passed as a string.
        assertEquals("the newest of the category", "502", store.getLatestRecordByCata("alice", "7").id);
        List<SyncItem> unsynced = store.getUnsyncedRecent("alice");
        assertEquals("local saves wait for the server", 2, unsynced.size());

        store.deleteRecord(kept, false);
        assertNull("a local record goes at once", store.getRecentRecordById("alice", "501"));
        // Of the two records saved, only 502 is left.
        assertEquals(1, store.getRecentRecords("alice").size());
    }

    /** A server sync that no longer lists a user's record removes it for that user only. */
    @Test
    public void aServerSyncRemovesOnlyItsOwnUsersRecord() {
        SyncStore store = SyncStore.getInstance(app);
        SyncItem bobs = record("601", 7, 1000L);
        bobs.user = "bob";
        ArrayList<SyncItem> server = new ArrayList<SyncItem>();
        server.add(bobs);
        // Bob and alice each receive a server record with the same id 601.
        store.syncFromServer("bob", "Recent", server);
        server.clear();
        server.add(record("601", 7, 1000L));
        store.syncFromServer("alice", "Recent", server);

        // An empty server list for alice removes her 601, while bob's copy with the same id stays.
        store.syncFromServer("alice", "Recent", new ArrayList<SyncItem>());
        assertNull(store.getRecentRecordById("alice", "601"));
        assertNotNull("bob's own record stays", store.getRecentRecordById("bob", "601"));
    }
}
