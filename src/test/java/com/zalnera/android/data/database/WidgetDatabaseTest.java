/*
 * Checks that WidgetDatabase stores only the most recently saved channel list and hands it out in
 * pages. Pages are numbered from 1 with a given size, a page past the end is empty, and an item
 * with no stored thumbnail has a null one. init is called before any save or read.
 */
package com.zalnera.android.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.WidgetItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WidgetDatabaseTest {

    private static ChannelInfo2 channel(String title, long vid) {
        // The channel is built from JSON holding only a title and a vid, so its other fields keep
        // Gson's defaults.
        return new Gson().fromJson("{\"title\": \"" + title + "\", \"vid\": " + vid + "}", ChannelInfo2.class);
    }

    @Test
    public void theWidgetPagesThroughTheChannelsKeptLast() {
        WidgetDatabase db = WidgetDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.init();
        // This first list is replaced by the next save: "Old" never appears in the pages.
        db.saveChannels(Arrays.asList(channel("Old", 1)));
        db.saveChannels(Arrays.asList(channel("A", 11), channel("B", 12), channel("C", 13)));
        // Page 1 of size 2 holds A and B, page 2 holds C and page 3 is empty, so page numbers
        // start at 1.
        ArrayList<WidgetItem> first = db.getItems(1, 2);
        assertEquals(2, first.size());
        assertEquals("A", first.get(0).video.title);
        assertEquals(12, first.get(1).video.vid);
        // No thumbnail was saved, so none is returned.
        assertNull(first.get(0).thumbnail);
        assertEquals("C", db.getItems(2, 2).get(0).video.title);
        assertEquals(0, db.getItems(3, 2).size());
    }
}
