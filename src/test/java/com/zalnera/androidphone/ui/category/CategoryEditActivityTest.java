/*
 * Tests the category edit screen against channel rows written straight into the cache tables.
 * editScreen inserts type "t1" and one displayed, editable channel per cid, titled with the cid,
 * then opens the editor for "t1". The first test turns one channel off, confirms, and reads the
 * saved display flags back. The second checks that a picture type (imgtype 1) lays its channels
 * out three to a row. tearDown empties both tables so rows from one test do not appear in the
 * next.
 */
package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.database.PptvDatabaseHelper;
import com.zalnera.android.data.database.RecommendCache;
import com.zalnera.androidpad.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CategoryEditActivityTest {

    @After
    public void tearDown() {
        SQLiteDatabase db = PptvDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.delete("cache_types", null, null);
        db.delete("cache_channels", null, null);
    }

    /** A channel type "t1" with the given image type and channels, as the cache holds it, and its edit screen. */
    private static CategoryEditActivity editScreen(int imgtype, String... cids) {
        SQLiteDatabase db = PptvDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues type = new ContentValues();
        type.put("tid", "t1");
        type.put("name", "Films");
        type.put("imgtype", imgtype);
        type.put("editable", 1);
        db.insert("cache_types", null, type);
        for (String cid : cids) {
            ContentValues p = new ContentValues();
            p.put("tid", "t1");
            p.put("cid", cid);
            p.put("title", cid);
            p.put("display", 1);
            p.put("editable", 1);
            // Channels go in the order of cids, and that order is what the list shows and what
            // loadChannelItems returns.
            db.insert("cache_channels", null, p);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryEditActivity.class)
                .putExtra("channel_id", "t1");
        return Robolectric.buildActivity(CategoryEditActivity.class, intent).setup().get();
    }

    @Test
    public void aChannelTurnedOffIsSavedHiddenWhenTheEditIsConfirmed() {
        CategoryEditActivity activity = editScreen(0, "c1", "c2");
        ListView list = (ListView) activity.findViewById(R.id.category_edit_listview);
        // populateItems makes the list build its row views so the cells can be clicked and read.
        Shadows.shadowOf(list).populateItems();

        // The first cell of the first row is c1: it goes off; c2 is not touched.
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        activity.findViewById(R.id.category_edit_ok).performClick();

        assertTrue(activity.isFinishing());
        // A new RecommendCache reads from the database, so the flags checked below are the saved
        // ones.
        RecommendCache cache = new RecommendCache(activity);
        // Display 0 marks c1 hidden, while c2 keeps display 1.
        assertEquals(0, cache.loadChannelItems("t1").get(0).getDisplay());
        assertEquals(1, cache.loadChannelItems("t1").get(1).getDisplay());
    }

    /** A picture channel type (imgtype 1) lays its channels out three to a row, each picture sized to its cell. */
    @Test
    public void aPictureChannelTypeShowsItsChannelsThreeToARow() {
        CategoryEditActivity activity = editScreen(1, "c1", "c2", "c3", "c4");
        ListView list = (ListView) activity.findViewById(R.id.category_edit_listview);
        Shadows.shadowOf(list).populateItems();

        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // With four channels, the first row holds c1 to c3 and the second row starts with c4.
        assertEquals(3, row.getChildCount());
        assertEquals("c3", ((TextView) row.getChildAt(2).findViewById(R.id.category_item_title)).getText().toString());
        // A height above zero shows the picture was sized to its cell, not left at zero.
        assertTrue(row.getChildAt(0).findViewById(R.id.category_item_image).getLayoutParams().height > 0);
        assertEquals("c4", ((TextView) ((ViewGroup) list.getChildAt(1)).getChildAt(0).findViewById(R.id.category_item_title)).getText().toString());
    }
}
