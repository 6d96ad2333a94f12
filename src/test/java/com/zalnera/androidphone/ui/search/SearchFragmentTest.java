/*
 * Opens MainFragmentActivity on its search tab after StandIn.start() and checks the search page.
 * The hot-words grid fills, typed text brings title suggestions, the search action launches
 * SearchResultActivity with the keyword, and a history word can be tapped to search again. Each
 * test ends by waiting until answered reports that every load on the page has finished.
 */
package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabHost;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private MainFragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("search");
        // Switching tabs posts work to the main looper; idling runs it so the search page exists
        // before a test looks up its views.
        ShadowLooper.idleMainLooper();
    }

    /** The search page's loads have answered: its hot words, its stars and each of its rank lists. */
    static boolean answered(View page) {
        HotWordsView hotWords = (HotWordsView) page.findViewById(R.id.hotwords_layout);
        // Either flag still set means a hot-words or people request has not answered yet.
        if (hotWords.hotWordsRequested || hotWords.peopleRequested) {
            return false;
        }
        for (int id : new int[] {R.id.drama, R.id.cartoon, R.id.movie, R.id.variety}) {
            // Any visibility other than GONE on a rank list's progress view counts as still
            // loading.
            if (page.findViewById(id).findViewById(R.id.progress).getVisibility() != View.GONE) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void theSearchTabShowsTheCatalogsHotWords() throws Exception {
        GridView grid = (GridView) activity.findViewById(R.id.hotwords_grid);
        assertTrue(StandIn.waitForText(grid, "Star"));
        // Waiting for a known word first keeps the count from being read before the adapter fills.
        assertEquals(5, grid.getAdapter().getCount());
        assertTrue(StandIn.waitFor(() -> answered(activity.getWindow().getDecorView())));
    }

    @Test
    public void typingSuggestsTheCatalogTitlesAndASearchOpensTheirResults() throws Exception {
        EditText input = (EditText) activity.findViewById(R.id.search_input);
        input.setText("River");

        View tips = activity.findViewById(R.id.tips_list);
        // Suggestions arrive asynchronously, so the test waits for one title and then reads the
        // rest of the list directly.
        assertTrue(StandIn.waitForText(tips, "River Town"));
        assertTrue(StandIn.screenText(tips).contains("Blue River"));
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("River", results.getStringExtra("keyword"));
        assertTrue(StandIn.waitFor(() -> answered(activity.getWindow().getDecorView())));
    }

    /** A word searched before shows in the history; tapped, it is searched again and stays there. */
    @Test
    public void tappingAHistoryWordSearchesItAgain() throws Exception {
        EditText input = (EditText) activity.findViewById(R.id.search_input);
        input.setText("River");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result launch is taken off the queue, so the next getNextStartedActivity sees only
        // the launch caused by the history tap.
        shadowOf(activity).getNextStartedActivity();

        View words = activity.findViewById(R.id.search_history_words);
        View word = StandIn.find(words, "River");
        // The found view holds the text itself; walking up through its parents reaches the view
        // that has the click listener.
        while (!word.hasOnClickListeners()) {
            word = (View) word.getParent();
        }
        word.performClick();
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals("River", results.getStringExtra("keyword"));
        // Searching the word again must not remove it from the history.
        assertTrue(StandIn.screenText(words).contains("River"));
        assertTrue(StandIn.waitFor(() -> answered(activity.getWindow().getDecorView())));
    }
}
