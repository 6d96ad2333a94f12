/*
 * Robolectric tests that start the fans play-detail activity from an intent carrying a content id
 * and check how it places its two fragments: the player in the miniplayer container and the detail
 * in the fans_detail container. The first test reads the detail fragment's arguments to see that
 * the id was handed through. The second recreates the activity from saved state and counts
 * fragments by container id, so that restoring does not stack duplicates on top of the fragments
 * the system restores.
 */
package com.zalnera.androidphone.ui.fans.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FansPlayDetailActivityTest {

    @Test
    public void aFansLinkOpensThePlayerAboveTheDetailOfItsContent() {
        // As PageLinkRouter opens pptv://page/fans/detail?id=88.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansPlayDetailActivity.class)
                .putExtra("contentid", 88L)
                .putExtra("view_from", 26);
        // setup() drives the activity through create, start and resume, so its fragment
        // transactions have committed before the fragment manager is queried.
        FansPlayDetailActivity activity = Robolectric.buildActivity(FansPlayDetailActivity.class, intent).setup().get();

        assertSame(activity.getPlayerFragment(),
                activity.getSupportFragmentManager().findFragmentById(R.id.miniplayer));
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.fans_detail);
        // The detail fragment must get the contentid extra as a long argument; getLong gives 0 for
        // a missing key, so a dropped id fails this assertion rather than throwing.
        assertEquals(88L, detail.getArguments().getLong("contentid"));
    }

    @Test
    public void aRecreatedPageKeepsOnePlayerAndOneDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansPlayDetailActivity.class)
                .putExtra("contentid", 88L);
        ActivityController<FansPlayDetailActivity> controller =
                Robolectric.buildActivity(FansPlayDetailActivity.class, intent).setup();
        // recreate() destroys the activity and builds a new instance from its saved state; get()
        // then returns that new instance.
        FansPlayDetailActivity activity = controller.recreate().get();

        int players = 0, details = 0;
        // getFragments() may hold null slots, hence the null checks; a duplicate added on restore
        // would push either count to 2.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.miniplayer) players++;
            if (f != null && f.getId() == R.id.fans_detail) details++;
        }
        assertEquals(1, players);
        assertEquals(1, details);
        // The accessor must return the restored fragment that sits in the container, not a second
        // one that was never attached there.
        assertSame(activity.getPlayerFragment(),
                activity.getSupportFragmentManager().findFragmentById(R.id.miniplayer));
    }
}
