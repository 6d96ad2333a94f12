package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertTrue;

import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** The matches' zone (as PageLinkRouter opens it, with no extras): today's catalog matches, in a time zone where it is morning, so none has ended. */
@RunWith(RobolectricTestRunner.class)
public class GameLiveActivityTest {

    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        zone = StandIn.morningTimeZone();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void listsTodaysMatchesUnderTheirCompetitions() throws Exception {
        GameLiveActivity activity = Robolectric.buildActivity(GameLiveActivity.class).setup().get();

        assertTrue(StandIn.waitForText(activity, "Football: City Cup Final"));
        assertTrue(StandIn.screenText(activity.getWindow().getDecorView()).contains("Basketball: League Night"));
    }
}
