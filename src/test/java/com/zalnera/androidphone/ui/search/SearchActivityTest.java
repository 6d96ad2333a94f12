/*
 * Opens SearchActivity after StandIn.start(), waits for the expected actor name to appear, then
 * waits until every load of the page has answered, using SearchFragmentTest.answered for that
 * check.
 */
package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertTrue;

import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void theLeadingStarIsTheFirstActorOfTheCatalog() throws Exception {
        StandIn.start();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        assertTrue(StandIn.waitForText(activity, "Li Wen"));
        assertTrue(StandIn.waitFor(() -> SearchFragmentTest.answered(activity.getWindow().getDecorView())));
    }
}
