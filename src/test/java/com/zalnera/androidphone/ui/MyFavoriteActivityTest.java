/*
 * Tests adding a video to favourites from its detail page, both signed in and signed out, on a
 * screen sized w400dp by h1000dp. Favourites, play history and the sign-in flags persist in app
 * storage, so tearDown removes favourite "3004", every history record, and the login and username.
 * openDetail opens the detail for vid 3004 and waits for its title and background loads. Clicks on
 * collect_layout therefore act on a fully loaded page.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.android.data.sync.FavoritesManager;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.AuthAssitActivity;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class MyFavoriteActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        FavoritesManager.getInstance(app).removeFavorite("3004");
        PlayHistory history = new PlayHistory(app);
        for (PlaybackItem item : history.getAllRecords()) {
            history.deleteRecord(item);
        }
        AccountPreferences.putLogin(app, false);
        AccountPreferences.putUsername(app, "");
    }

    @Test
    public void theVideoAddedOnItsDetailPageIsListedAndRemovingItTakesItOff() throws Exception {
        // A signed-in user's session (sign-in itself is not rebuilt).
        AccountPreferences.putLogin(app, true);
        AccountPreferences.putUsername(app, "viewer");
        VodDetailActivity detail = openDetail();
        // The first click adds the video to favourites, and the same click later on this page
        // removes it.
        detail.findViewById(R.id.collect_layout).performClick();

        // A fresh list activity reads the favourites as they are after the add.
        MyFavoriteActivity list = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        assertTrue(StandIn.waitForText(list, "River Town"));

        detail.findViewById(R.id.collect_layout).performClick();
        // A new list instance reads the favourites again after the removal, instead of reusing the
        // first list.
        list = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        // The list loads on a sync thread: give it time.
        MyFavoriteActivity shown = list;
        // The poll's result is not asserted, so a timeout shows up as a failed assertEquals on the
        // next line.
        StandIn.waitFor(() -> shown.findViewById(R.id.list_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.list_empty).getVisibility());
    }

    @Test
    public void addingSignedOutAsksForSignIn() throws Exception {
        VodDetailActivity detail = openDetail();
        detail.findViewById(R.id.collect_layout).performClick();

        // Signed out, the click opens the sign-in screen, and the check below shows nothing was
        // saved.
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(AuthAssitActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(FavoritesManager.getInstance(app).getAllFavorites().isEmpty());
    }

    /** The detail as a home row's link opens it. */
    private VodDetailActivity openDetail() throws Exception {
        ChannelInfo info = new ChannelInfo();
        // Uses the same id 3004 that tearDown removes from favourites.
        info.setVid(3004);
        Intent intent = new Intent(app, VodDetailActivity.class).putExtra("detail", info)
                .putExtra("view_from", 26).putExtra("show_player", 1);
        VodDetailActivity detail = Robolectric.buildActivity(VodDetailActivity.class, intent).setup().get();
        assertTrue(StandIn.waitForText(detail, "River Town"));
        // the page's other loads on the app's pool have answered too: each bind of its episode
        // asks for their briefs again (DetailInfoLoader), and the answer shows the brief entry
        assertTrue(StandIn.waitFor(StandIn::poolIdle));
        return detail;
    }
}
