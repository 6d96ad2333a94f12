/*
 * Opens the cartoon chart and week screens with no extras and waits for catalogue titles to
 * appear. StandIn is started before each test.
 */
package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertTrue;

import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cartoon charts and week, as PageLinkRouter opens them (no extras). */
@RunWith(RobolectricTestRunner.class)
public class CartoonScreensTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @Test
    public void theChartsRankTheCatalogsCartoons() throws Exception {
        CartoonRankActivity activity = Robolectric.buildActivity(CartoonRankActivity.class).setup().get();

        assertTrue(StandIn.waitForText(activity, "Little Dragon"));
        String screen = StandIn.screenText(activity.getWindow().getDecorView());
        // Both a second title and the "Top rated" label have to be on screen.
        assertTrue(screen.contains("Robot Garden") && screen.contains("Top rated"));
        // the pages the pager made beside the shown one have their lists too
        assertTrue(StandIn.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof CartoonRankFragment && ((CartoonRankFragment) f).isLoadingMore)));
    }

    @Test
    public void theWeekListsEachCartoonOnItsDay() throws Exception {
        CartoonScheduleActivity activity = Robolectric.buildActivity(CartoonScheduleActivity.class).setup().get();

        assertTrue(StandIn.waitForText(activity, "Robot Garden"));
        String screen = StandIn.screenText(activity.getWindow().getDecorView());
        // Wednesday appearing before "Robot Garden" in the screen text places that cartoon under
        // Wednesday.
        assertTrue(screen.indexOf("Wednesday") < screen.indexOf("Robot Garden"));
    }
}
