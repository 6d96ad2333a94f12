/*
 * Seeds the channel cache tables directly through the database helper, then checks what
 * ChannelStore reads from them. getCategoryList builds a category list for a known type id and
 * returns null for an unknown one. saveRecommends writes one choice per channel, which
 * CategoryDatabase.queryCategories reads back as status. The type row and the tile rows are
 * inserted before the store is created and queried.
 */
package com.zalnera.android.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.data.database.CategoryDatabase;
import com.zalnera.android.data.database.PptvDatabaseHelper;
import com.zalnera.android.data.model.CategoryItem;
import com.zalnera.android.data.model.CategoryList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ChannelStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Inserts one editable channel row under type "2"; the display value comes back as
     * getRecommend, as the check on the first item shows.
     */
    private static void tile(SQLiteDatabase db, String cid, String title, int display) {
        ContentValues v = new ContentValues();
        v.put("tid", "2");
        v.put("cid", cid);
        v.put("title", title);
        v.put("display", display);
        v.put("editable", 1);
        db.insert("cache_channels", null, v);
    }

    @Test
    public void theEditorsChoiceIsWhatTheAudioPanelShows() {
        SQLiteDatabase db = PptvDatabaseHelper.getInstance(app).getWritableDatabase();
        ContentValues type = new ContentValues();
        type.put("tid", "2");
        type.put("name", "Variety");
        type.put("imgtype", 1);
        db.insert("cache_types", null, type);
        tile(db, "21", "Talk", 1);
        tile(db, "22", "Music", 0);

        ChannelStore store = new ChannelStore(app);
        // Type "9" has no row in cache_types, so the store returns null rather than an empty list.
        assertNull(store.getCategoryList("9"));
        CategoryList list = store.getCategoryList("2");
        assertEquals("Variety", list.getTitle());
        // imgtype 1 in the type row becomes the list's view type.
        assertEquals(1, list.getViewType());
        assertEquals(2, list.items.size());
        assertEquals(1, list.items.get(0).getRecommend());

        // The choice flips both tiles: Talk goes from display 1 to 0, and Music from 0 to 1.
        HashMap<String, Integer> choice = new HashMap<String, Integer>();
        choice.put("21", 0);
        choice.put("22", 1);
        store.saveRecommends("2", choice);

        ArrayList<CategoryItem> shown = new CategoryDatabase(app).queryCategories(2);
        // After the save, the first category (Talk) has status 0 and the second (Music) has status
        // 1.
        assertEquals(0, shown.get(0).getStatus());
        assertEquals("Music", shown.get(1).getTitle());
        assertEquals(1, shown.get(1).getStatus());
        // queryCategories takes the type as an int, and an unknown type gives an empty list, not
        // null.
        assertEquals(0, new CategoryDatabase(app).queryCategories(9).size());
    }
}
