package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalnera.android.data.database.PptvDatabaseHelper;
import com.zalnera.android.data.database.RecommendCache;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CategoryEditActivityTest {

    @Test
    public void aChannelTurnedOffIsSavedHiddenWhenTheEditIsConfirmed() {
        SQLiteDatabase db = PptvDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues type = new ContentValues();
        type.put("tid", "t1");
        type.put("name", "Films");
        type.put("imgtype", 0);
        type.put("editable", 1);
        db.insert("cache_types", null, type);
        for (String cid : new String[] {"c1", "c2"}) {
            ContentValues p = new ContentValues();
            p.put("tid", "t1");
            p.put("cid", cid);
            p.put("title", cid);
            p.put("display", 1);
            p.put("editable", 1);
            db.insert("cache_channels", null, p);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryEditActivity.class)
                .putExtra("channel_id", "t1");
        CategoryEditActivity activity = Robolectric.buildActivity(CategoryEditActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.category_edit_listview);
        Shadows.shadowOf(list).populateItems();

        // The first cell of the first row is c1: it goes off; c2 is not touched.
        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
        activity.findViewById(R.id.category_edit_ok).performClick();

        assertTrue(activity.isFinishing());
        RecommendCache cache = new RecommendCache(activity);
        assertEquals(0, cache.loadChannelItems("t1").get(0).getDisplay());
        assertEquals(1, cache.loadChannelItems("t1").get(1).getDisplay());
    }
}
