/*
 * Hosts a TeamPlayersFragment in a bare FragmentActivity after giving it a parsed team, then
 * inspects the fragment's view. When the team's modules include a player module, the fragment
 * shows an expandable list with one group per position that has players. Clicking a player row
 * starts PlayerIntroActivity with that player as a serializable extra. A team with no modules
 * hides the list and shows the no-data view instead.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BasePlayerData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;
import com.zalnera.androidphone.ui.live.sportlivedetail.player.PlayerIntroActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The team page's players tab: the squad by position, and a player's row opens his page. */
@RunWith(RobolectricTestRunner.class)
public class TeamPlayersFragmentTest {

    /**
     * Sets the team before the fragment is added and commits synchronously, so the view exists as
     * soon as this returns.
     */
    private static TeamPlayersFragment show(BaseTeamData team, FragmentActivity activity) {
        TeamPlayersFragment fragment = new TeamPlayersFragment();
        fragment.setTeamData(team);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void squadIsListedByPositionAndARowOpensThePlayer() throws Exception {
        // The module's data lists the positions, each with its own player list; the second
        // position's list is empty.
        BaseTeamData team = BaseTeamData.parse(new JSONObject("{\"name\":\"Blues\",\"modules\":[{\"tid\":\"t_team_player_1\","
                + "\"data\":{\"dlist\":[{\"title\":\"Goalkeepers\",\"dlist\":[{\"playerid\":11,\"name\":\"Keeper\",\"shirtno\":\"1\"}]},"
                + "{\"title\":\"Coaches\",\"dlist\":[]}]}}]}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TeamPlayersFragment fragment = show(team, activity);

        // The list sits inside the fragment's root, beside the no-data view that the second test
        // checks.
        ExpandableListView list = (ExpandableListView) fragment.getView().findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // a position without players gets no group
        assertEquals(1, adapter.getGroupCount());
        // The group view is itself the TextView that holds the position title.
        assertEquals("Goalkeepers", ((TextView) adapter.getGroupView(0, true, null, list)).getText().toString());
        View row = adapter.getChildView(0, 0, true, null, list);
        assertEquals("Keeper", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.shirtno)).getText().toString());

        // performClick fires the row's click listener; Robolectric records the started intent
        // instead of launching the activity.
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerIntroActivity.class.getName(), opened.getComponent().getClassName());
        // The player arrives as a Serializable keyed by the class's simple name, with playerid
        // read into playerID.
        BasePlayerData player = (BasePlayerData) opened.getSerializableExtra(BasePlayerData.class.getSimpleName());
        assertEquals(11, player.playerID);
    }

    @Test
    public void teamWithoutSquadShowsTheNoDataPlaceholder() throws Exception {
        // An empty modules array gives a parsed team with no squad at all.
        BaseTeamData team = BaseTeamData.parse(new JSONObject("{\"name\":\"Blues\",\"modules\":[]}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TeamPlayersFragment fragment = show(team, activity);

        assertEquals(View.GONE, fragment.getView().findViewById(R.id.list).getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.no_detail).getVisibility());
    }
}
