/*
 * Robolectric tests of the live tab inside the main activity. Each test starts StandIn, switches
 * to a morning time zone, builds MainFragmentActivity and selects the TabHost tab tagged sports,
 * then waits for catalog text under that tab's own fragment view. The tests cover the listed
 * competitions and matches, scrolling to the list's end, opening a match's detail, and booking
 * then cancelling a match. tab() and waitForTabText confine every search to the live fragment.
 * tearDown sets the saved zone back as the default and clears all stored alarms, so a booking
 * cannot carry into another test.
 */
package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.LiveListView;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsDetailActivity;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LiveListFragmentTest {

    /**
     * Built fresh in setUp for each test; tearDown also uses it as the context for the alarm
     * store.
     */
    private MainFragmentActivity activity;

    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // The zone returned here is kept so that tearDown can set it back as the default.
        zone = StandIn.morningTimeZone();
        activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("sports");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        LiveAlarmDao.getInstance(activity).clearAll();
    }

    @Test
    public void theLiveTabShowsTheCatalogsCompetitionsAndTheirMatches() throws Exception {
        // Waiting for one team name first makes sure the list has loaded before the one-shot
        // checks below.
        assertTrue(waitForTabText("Harbour United"));
        String screen = StandIn.screenText(tab());
        assertTrue(screen.contains("Football"));
        assertTrue(screen.contains("Basketball"));
        assertTrue(screen.contains("River Rovers"));
    }

    @Test
    public void todaysMatchesEndWithTheListsEndMarkAndNothingMoreIsAsked() throws Exception {
        assertTrue(waitForTabText("Harbour United"));
        // find gives a view showing the text; climbing its parents reaches the LiveListView that
        // holds the match rows.
        View list = StandIn.find(tab(), "Harbour United");
        while (!(list instanceof LiveListView)) {
            list = (View) list.getParent();
        }
        LiveListView matches = (LiveListView) list;
        // Selecting the last position scrolls to the bottom, where the list would ask for another
        // page if it treated more as following.
        matches.setSelection(matches.getAdapter().getCount() - 1);
        // The wait ends once a visible view with the iv_competition_next id shows under the list.
        assertTrue(StandIn.waitFor(() -> shows(matches, R.id.iv_competition_next)));
        // The real sleep and StandIn.run give any load started by the scroll time to answer before
        // the screen is checked for the failure text.
        Thread.sleep(500);
        StandIn.run(500);
        assertFalse(StandIn.screenText(tab()).contains("加载失败"));
        // the header, today, its one match, the end mark and the footer
        assertEquals(5, matches.getAdapter().getCount());
    }

    @Test
    public void aMatchOpensItsDetailWithItsTeams() throws Exception {
        assertTrue(waitForTabText("Harbour United"));
        View row = StandIn.find(tab(), "Harbour United");
        // Climbing stops at the first ancestor that contains rl_competition_item, the row that
        // receives the click.
        while (row.findViewById(R.id.rl_competition_item) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.rl_competition_item).performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The started intent must carry the tapped match's competition_id; the default -1 would
        // come back only if the extra were missing.
        assertEquals(300161L, detail.getLongExtra("competition_id", -1));
        // The recorded intent is replayed into a new SportsDetailActivity, which must then load
        // both team names.
        SportsDetailActivity match = Robolectric.buildActivity(SportsDetailActivity.class, detail).setup().get();
        assertTrue(StandIn.waitForText(match, "River Rovers"));
        assertTrue(StandIn.screenText(match.getWindow().getDecorView()).contains("Harbour United"));
    }

    @Test
    public void aBookedMatchTappedAgainIsNoLongerBooked() throws Exception {
        // screenText().contains is a substring test, and the booked label 已预订 contains 预订, so this
        // wait would also pass on an already booked row; tearDown's clearAll keeps each test from
        // starting with a booking.
        assertTrue(waitForTabText("预订"));
        StandIn.find(tab(), "预订").performClick();
        assertTrue(waitForTabText("已预订"));

        StandIn.find(tab(), "已预订").performClick();
        // StandIn.run(100) gives the cancel time to update the row before searching again; find
        // yields null when no view shows the booked label.
        StandIn.run(100);
        assertNull(StandIn.find(tab(), "已预订"));
    }

    /** The live tab's own view (the home's may show in the window too), or null before it is made. */
    private View tab() {
        // The fragment is found by the same sports tag the tab was selected with; it stays null
        // until the TabHost has added it.
        Fragment live = activity.getSupportFragmentManager().findFragmentByTag("sports");
        return live == null ? null : live.getView();
    }

    private boolean waitForTabText(String text) throws InterruptedException {
        // The null check matters because the condition can be polled before the tab's fragment
        // exists.
        return StandIn.waitFor(() -> tab() != null && StandIn.screenText(tab()).contains(text));
    }

    /** Whether a view with the id shows under the view. */
    static boolean shows(View view, int id) {
        // An invisible or gone view hides its whole subtree, so the search stops there even if a
        // matching child is itself marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getId() == id) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), id)) {
                return true;
            }
        }
        return false;
    }
}
