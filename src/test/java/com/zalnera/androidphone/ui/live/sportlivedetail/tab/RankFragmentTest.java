/*
 * Builds a RankFragment from a parsed standings module with two seasons: type 1 with a table row,
 * and type 2 with a match row that has a guest team. It also gets a summary of type 2. The
 * fragment is hosted in a bare FragmentActivity, and its expandable list adapter is read directly.
 * The result should be one group per season, a league row with its stats, and a knockout row with
 * its teams, score and a shortened start time.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.tab;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sports page's standings tab: a league season as a table, a knockout season as its matches. */
@RunWith(RobolectricTestRunner.class)
public class RankFragmentTest {

    /**
     * Compares the text of the TextView found by id inside a row.
     */
    private static void assertShows(String expected, View row, int id) {
        assertEquals(expected, ((TextView) row.findViewById(id)).getText().toString());
    }

    @Test
    public void leagueSeasonIsATableAndKnockoutSeasonListsItsMatches() throws Exception {
        SportsModule module = SportsModule.parse(new JSONObject("{\"tid\":\"t_competition_score_1\",\"data\":{\"dlist\":["
                + "{\"type\":1,\"seasonname\":\"League\",\"rankinggroup\":[{\"name\":\"Group A\",\"rankings\":["
                + "{\"teamid\":7,\"teamname\":\"Reds\",\"order\":\"1\",\"win\":\"3\",\"flat\":\"1\",\"lose\":\"0\",\"score\":\"10\"}]}]},"
                + "{\"type\":2,\"seasonname\":\"Cup\",\"rankinggroup\":[{\"name\":\"Final\",\"rankings\":["
                + "{\"teamid\":7,\"teamname\":\"Reds\",\"score\":\"2\",\"guestteamid\":9,\"guestteamname\":\"Blues\","
                + "\"guestscore\":\"1\",\"matchstartdate\":\"2026-05-30 20:00:00\"}]}]}]}}"));
        SportsSummary summary = new SportsSummary();
        summary.type = 2;
        RankFragment fragment = new RankFragment();
        // The summary's type, 2, is separate from the season types in the reply; the table row
        // below hides draws and points even though the league season has type 1.
        fragment.setSummary(summary);
        fragment.setRankingData(module);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ExpandableListView list = (ExpandableListView) fragment.getView();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // There is one group per season, in the order the seasons were sent.
        assertEquals(2, adapter.getGroupCount());

        // The league row does carry flat and score values in the reply, so the hidden draw and
        // points columns come from the sport, not from missing data.
        View table = adapter.getChildView(0, 0, true, null, list);
        assertShows("Reds", table, R.id.teamname);
        assertShows("3", table, R.id.win);
        // this sport (type 2) keeps no draws or points
        assertEquals(View.GONE, table.findViewById(R.id.draw).getVisibility());
        assertEquals(View.GONE, table.findViewById(R.id.point).getVisibility());

        View match = adapter.getChildView(1, 0, true, null, list);
        assertShows("Reds", match, R.id.host);
        assertShows("Blues", match, R.id.guest);
        assertShows("2:1", match, R.id.score);
        // The start time is shown as month, day, hours and minutes, with the year and seconds
        // dropped.
        assertShows("05-30 20:00", match, R.id.date);
    }
}
