/*
 * Builds the sports detail screen from an intent carrying a competition id, a section flag and a
 * section id. It then checks that the screen stays open instead of finishing itself during
 * start-up.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SportsDetailActivityTest {

    @Test
    public void aSportsLinkOpensItsCompetition() {
        // As PageLinkRouter opens a link with activity=sports&csid=55&sectionid=9.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportsDetailActivity.class)
                .putExtra("competition_id", 55L)
                .putExtra("use_sectionID", true)
                .putExtra("sectionid", 9L);
        // setup() drives the activity through create, start and resume, so a finish called from
        // any of those callbacks would show in the assertion below.
        SportsDetailActivity activity = Robolectric.buildActivity(SportsDetailActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
    }
}
