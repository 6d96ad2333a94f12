/*
 * Checks that FavoriteDao keeps favourites added from an OnDemandVideo and from a FavoriteItem in
 * one table. It reads them back newest first through an offset and count query, and matches
 * membership by id. Deleting one row or all rows is reflected at once in isFavorite and query.
 */
package com.zalnera.android.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.zalnera.android.data.i.OnDemandVideo;
import com.zalnera.android.data.model.FavoriteItem;
import com.zalnera.android.data.model.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FavoriteDaoTest {

    @Test
    public void keepsTheTvAndPadFavouritesInOneList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FavoriteDao dao = FavoriteDao.getInstance(app);
        // The video is built from JSON with unquoted keys; its channelId 30 is what later comes
        // back as the row's link.
        OnDemandVideo tv = new Gson().fromJson("{videoId:3, channelId:30, title:'News', posterUrl:'p.png'}",
                OnDemandVideo.class);
        dao.add(tv);
        // The 2 ms pause gives the second add a later time, so the newest-first order below is
        // always the same.
        Thread.sleep(2);
        dao.add(new FavoriteItem(0, "Film", "f.png", "actor", "9.0", "90", "44", false));

        VideoInfo film = new VideoInfo();
        film.setId(44);
        // The film is matched through a VideoInfo whose id equals the "44" given to the
        // FavoriteItem.
        assertTrue(dao.isFavorite(tv) && dao.isFavorite(film));
        ArrayList<FavoriteItem> rows = dao.query(0, 50);
        assertEquals(2, rows.size());
        assertEquals("Film", rows.get(0).getTitle());
        assertEquals("30", rows.get(1).getLink());
        // With 2 rows, query(1, 50) gives 1, so the first argument skips rows rather than choosing
        // a page.
        assertEquals(1, dao.query(1, 50).size());

        dao.delete(rows.get(1));
        assertFalse(dao.isFavorite(tv));
        dao.deleteAll();
        assertTrue(dao.query(0, 50).isEmpty());
    }
}
