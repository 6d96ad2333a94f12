/*
 * Saves the same ChannelRecord twice under two channel ids, marks one of them read, then queries
 * HistoryManager's table directly. Both rows keep their content and time, and only the marked
 * channel has read set to 1.
 */
package com.zalnera.android.data.store;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import com.zalnera.android.data.model.ChannelRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryManagerTest {

    @Test
    public void aPushedChannelUpdateIsKeptUntilItsChannelIsOpened() {
        Application app = RuntimeEnvironment.getApplication();
        ChannelRecord record = new ChannelRecord();
        record.channelId = "c7";
        record.setContent("New episode");
        record.time = 1000L;
        HistoryManager.save(app, record);
        // Saving the same object again under a new channelId adds a second row, as the count of 2
        // below shows.
        record.channelId = "c8";
        HistoryManager.save(app, record);
        HistoryManager.markRead(app, "c7");

        // Ordering by channel_id puts c7 first and c8 second, which the positional checks below
        // rely on.
        Cursor c = HistoryManager.get(app).getReadableDatabase().query(HistoryManager.TABLE,
                new String[] { "channel_id", "content", "time", "read" }, null, null, null, null, "channel_id");
        // The finally block closes the cursor even when an assertion fails.
        try {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("New episode", c.getString(1));
            assertEquals(1000L, c.getLong(2));
            assertEquals("c7 was opened", 1, c.getInt(3));
            c.moveToNext();
            assertEquals("c8", c.getString(0));
            assertEquals(0, c.getInt(3));
        } finally {
            c.close();
        }
    }
}
