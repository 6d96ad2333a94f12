/*
 * Launches SearchResultActivity with keyword and source extras after StandIn.start() and checks
 * what it shows. It covers matching videos, recommendations when nothing matches, live stations
 * and matches that open player screens, booking that can be cancelled and made again, the keyword
 * handed back on finish, a no-network tip, and episode buttons that open a detail page.
 */
package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.search.model.ComingSoon;
import com.zalnera.android.data.search.model.SearchVideo;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.AbstractPlayerActivity;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.ui.live.TVStationDetailActivity;
import com.zalnera.androidphone.ui.live.TVStationDetailActivityTest;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsDetailActivity;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

/**
 * The h1200dp qualifier gives a tall screen, so more result rows are laid out and can be found.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SearchResultActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /** As SearchFragment opens it for a typed keyword (SearchFragmentTest). */
    private SearchResultActivity search(String keyword) {
        Intent intent = new Intent().putExtra("keyword", keyword).putExtra("source", 1);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void aSearchListsTheCatalogVideosThatMatch() throws Exception {
        SearchResultActivity activity = search("River");

        assertEquals("River", ((EditText) activity.findViewById(R.id.search_input)).getText().toString());
        // Results load asynchronously, so the test waits for one title before reading the others
        // directly.
        assertTrue(StandIn.waitForText(activity.videoListView, "Blue River"));
        assertTrue(StandIn.screenText(activity.videoListView).contains("River Town"));
    }

    /** Closed, the screen hands its keyword back for the search box it came from. */
    @Test
    public void closingReturnsTheKeyword() throws Exception {
        SearchResultActivity activity = search("River");
        assertTrue(StandIn.waitForText(activity.videoListView, "Blue River"));
        activity.finish();

        assertEquals("River", shadowOf(activity).getResultIntent().getStringExtra("keyword"));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndTheResultsStay() throws Exception {
        SearchResultActivity activity = search("River");
        assertTrue(StandIn.waitForText(activity.videoListView, "Blue River"));
        EditText input = (EditText) activity.findViewById(R.id.search_input);
        // Spaces alone count as an empty keyword: the stored keyword stays River and the earlier
        // results remain.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals("River", activity.keyword);
        assertTrue(StandIn.waitForText(activity.videoListView, "Blue River"));
    }

    @Test
    public void aWordNothingMatchesShowsNoResultsButTheRecommendations() throws Exception {
        SearchResultActivity activity = search("Nothing");

        // The recommend view must fill and show while the video list is hidden.
        assertTrue(StandIn.waitForText(activity.recommendView, "Star Harbour"));
        assertTrue(activity.recommendView.isShown());
        assertFalse(activity.videoListView.isShown());
    }

    /** A station whose name holds the word shows among the live results; tapped, its station screen plays it live. */
    @Test
    public void aLiveStationFoundPlaysOnItsStationScreen() throws Exception {
        AbstractPlayerActivity station = tapLiveResult("Sports", "Sports Channel", TVStationDetailActivity.class);
        // playsStation is shared with TVStationDetailActivityTest and checks the opened screen
        // against station 300152.
        assertTrue(TVStationDetailActivityTest.playsStation(station, 300152));
    }

    /** A match under way whose title holds the words shows among the live results; tapped, its page plays the station that shows it. */
    @Test
    public void aMatchUnderWayFoundPlaysOnItsPage() throws Exception {
        // timeZoneAt returns the default it replaces, and the finally block restores it so the
        // time shift stays inside this test.
        TimeZone was = StandIn.timeZoneAt(20 * 60);
        try {
            AbstractPlayerActivity match = tapLiveResult("City Cup", "City Cup Final", SportsDetailActivity.class);
            assertTrue(TVStationDetailActivityTest.playsStation(match, 300152));
        } finally {
            TimeZone.setDefault(was);
        }
    }

    /** An upcoming match found can be booked; its booking cancelled, it shows bookable again. */
    @Test
    public void aBookingCancelledLetsTheMatchBeBookedAgain() throws Exception {
        // morningTimeZone also returns the default it replaces, which is restored in finally.
        TimeZone was = StandIn.morningTimeZone();
        try {
            SearchResultActivity activity = search("City Cup");
            String book = activity.getString(R.string.live_booking);
            String booked = activity.getString(R.string.live_booked);
            // The button is looked up again on every poll because the pager may rebuild its pages
            // between checks.
            assertTrue(StandIn.waitFor(() -> shows(shownBooking(activity), book)));
            shownBooking(activity).performClick();
            assertTrue(StandIn.waitFor(() -> shows(shownBooking(activity), booked)));
            shownBooking(activity).performClick();

            assertTrue(StandIn.waitFor(() -> shows(shownBooking(activity), book)));
        } finally {
            TimeZone.setDefault(was);
        }
    }

    /** The booking button on the live results' page on show (the one page the pager has laid out), or null. */
    private static TextView shownBooking(SearchResultActivity activity) {
        // The pager is null until the live results are laid out, hence the null test inside the
        // loop condition.
        ViewGroup pager = (ViewGroup) activity.videoListView.findViewById(R.id.search_live);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getWidth() > 0) {
                return (TextView) pager.getChildAt(i).findViewById(R.id.booking);
            }
        }
        return null;
    }

    private static boolean shows(TextView view, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches; a null
        // view counts as not showing the text.
        return view != null && text.contentEquals(view.getText());
    }

    /** Searches the word, taps the live result that shows the text and opens the screen it starts. */
    private AbstractPlayerActivity tapLiveResult(String keyword, String text, Class<? extends AbstractPlayerActivity> screen) throws Exception {
        SearchResultActivity activity = search(keyword);
        assertTrue(StandIn.waitForText(activity.videoListView, text));
        View result = StandIn.find(activity.videoListView, text);
        // Climbs from the matching text to the first ancestor with a click listener, which is the
        // row a user would tap.
        while (!result.hasOnClickListeners()) {
            result = (View) result.getParent();
        }
        result.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the screen from the captured intent replays the launch, so it sees the extras
        // the result row set.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** With no network the search does not start: the screen shows its no-network tip. */
    @Test
    public void withoutNetworkShowsTheNoNetworkTip() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection when the search starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        SearchResultActivity activity = search("River");
        // The result of waitFor is not asserted; the assertions below fail if the tip never
        // appears.
        StandIn.waitFor(() -> activity.tipsView != null);
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.channel_list_no_net_text), ((TextView) activity.tipsView).getText().toString());
    }

    /** An episode button under a result opens the video's detail page at that episode. */
    @Test
    public void anEpisodeButtonOpensItsDetailPage() throws Exception {
        SearchResultActivity activity = search("River");
        assertTrue(StandIn.waitForText(activity.videoListView, "Blue River"));
        // A SearchVideo with one sub-channel is built by hand, so the episode button has known ids
        // that do not depend on the loaded results.
        SearchVideo video = new SearchVideo();
        video.id = 101;
        ComingSoon episode = new ComingSoon();
        episode.id = 5;
        episode.title = "1";
        video.subChannels = new ArrayList<ComingSoon>(Collections.singletonList(episode));

        ((ViewGroup) new SearchVideoSubAdapter(activity, video).getView(0, null, null)).getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page receives the episode's id 5 as a string, not the video id 101.
        assertEquals("5", detail.getStringExtra("sub_channel_vid"));
    }
}
