/*
 * Robolectric test that walks from the live channel list to one station. It starts StandIn and
 * opens TVListActivity with the position and location extras, then waits for the station names. It
 * clicks the News Channel row through its ListView and replays the started intent into
 * TVStationDetailActivity. The programme and playback checks reuse TVStationDetailActivityTest's
 * helpers.
 */
package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalnera.android.data.model.LiveList;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TVListActivityTest {

    @Test
    public void theLiveChannelListsTheCatalogsStationsAndAStationOpensWithItsProgrammesAndPlaysLive() throws Exception {
        StandIn.start();
        // As PageLinkRouter opens pptv://page/cate/live?pagetype=quick&id=1&position=0
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVListActivity.class)
                .putExtra("extra_key_channel_position", "0")
                .putExtra("extra_key_channel_location", "pptv://page/cate/live?id=1");
        TVListActivity activity = Robolectric.buildActivity(TVListActivity.class, intent).setup().get();

        assertTrue(StandIn.waitForText(activity, "News Channel"));
        assertTrue(StandIn.screenText(activity.getWindow().getDecorView()).contains("Movie Channel"));
        View row = StandIn.find(activity.getWindow().getDecorView(), "News Channel");
        // The view that find returns is nested inside the row; climbing until the parent is the
        // ListView yields the row view itself, which getPositionForView needs.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // performItemClick calls the list's item click listener as a tap would, with the row's
        // position and id.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));

        Intent station = shadowOf(activity).getNextStartedActivity();
        // The started intent carries the station as a serializable LiveVideo, whose vid must be
        // the clicked station's, 300151.
        assertEquals(300151L, ((LiveList.LiveVideo) station.getSerializableExtra("video")).getVid());
        TVStationDetailActivity detail = Robolectric.buildActivity(TVStationDetailActivity.class, station).setup().get();
        assertTrue(TVStationDetailActivityTest.waitForProgrammeText(detail, "News Channel"));
        assertTrue(TVStationDetailActivityTest.programmes(detail).contains("Morning News"));
        // playsStation fires the surface callbacks, then waits for a stream url built from this
        // same vid.
        assertTrue(TVStationDetailActivityTest.playsStation(detail, 300151));
    }
}
