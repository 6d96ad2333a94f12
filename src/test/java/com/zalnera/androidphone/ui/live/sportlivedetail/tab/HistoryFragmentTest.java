/*
 * Parses a head-to-head module reply with SportsModule, sets the host and guest teams on its
 * LiveHistoryData, and hands it to a HistoryFragment hosted in a bare FragmentActivity. The
 * adapter of the fragment's ExpandableListView is then read directly. A group header shows a
 * team's win, draw and loss counts, and a team without a record gets a hidden group. Each match
 * row is shown from the tracked team's side.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.tab;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveHistoryModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sports page's head-to-head tab, fed as the detail processor feeds it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    /**
     * Builds a team holding only an id and a name.
     */
    private static BaseTeamData team(int id, String name) {
        BaseTeamData team = new BaseTeamData();
        team.teamID = id;
        team.teamName = name;
        return team;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void teamGroupShowsItsRecordAndPutsTheTrackedTeamFirst() throws Exception {
        // Only hosthistory is sent, so the host team gets a record and the guest team gets none.
        SportsModule module = SportsModule.parse(new JSONObject("{\"tid\":\"t_competition_history_1\",\"data\":{\"dlist\":[{"
                + "\"hosthistory\":{\"win\":2,\"flat\":1,\"lose\":3,\"history\":["
                + "{\"hostid\":9,\"hostname\":\"Blues\",\"hostscore\":3,\"guestid\":7,\"guestname\":\"Reds\",\"guestscore\":1}]}}]}}"));
        LiveHistoryModule.LiveHistoryData data = (LiveHistoryModule.LiveHistoryData) module.items.get(0);
        // Reds, id 7, are set as the host team even though they were the away side in the only
        // match listed.
        data.setHostTeam(team(7, "Reds"));
        data.setGuestTeam(team(9, "Blues"));
        HistoryFragment fragment = new HistoryFragment();
        fragment.setHistoryData(module);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ExpandableListView list = (ExpandableListView) fragment.getView();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();

        // Group 1 is the host team's group; each count is filled into a string resource, so win_n
        // is formatted with 2.
        View header = adapter.getGroupView(1, true, null, list);
        assertEquals(activity.getString(R.string.win_n, 2), text(header, R.id.win));
        assertEquals(activity.getString(R.string.draw_n, 1), text(header, R.id.draw));
        assertEquals(activity.getString(R.string.lose_n, 3), text(header, R.id.lose));
        // No record for the guest team: its group is hidden.
        assertEquals(View.GONE, adapter.getGroupView(2, false, null, list).getVisibility());

        // Reds lost 1:3 away: the row shows them as guest, the opponent, and their score first.
        View match = adapter.getChildView(1, 1, true, null, list);
        assertEquals(activity.getString(R.string.guest), text(match, R.id.host));
        assertEquals("Blues", text(match, R.id.guest));
        assertEquals("1:3", text(match, R.id.vs));
    }
}
