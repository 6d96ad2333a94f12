/*
 * Starts the team page with a BaseTeamData extra keyed by the class's simple name. After setup()
 * has run create through resume, the team name from that extra must appear in the header.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeamDetailActivityTest {

    @Test
    public void showsTheTeamOfItsExtra() {
        BaseTeamData team = new BaseTeamData();
        team.teamID = 12;
        team.teamName = "Blue Harbour";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity.class)
                .putExtra(BaseTeamData.class.getSimpleName(), team);
        TeamDetailActivity activity = Robolectric.buildActivity(TeamDetailActivity.class, intent).setup().get();
        assertEquals("Blue Harbour", ((TextView) activity.findViewById(R.id.teamname)).getText().toString());
    }
}
