package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        assertTrue(StandIn.waitForText(activity, "Blue River"));
        assertTrue(StandIn.screenText(activity.getWindow().getDecorView()).contains("River Town"));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndTheResultsStay() throws Exception {
        SearchResultActivity activity = search("River");
        assertTrue(StandIn.waitForText(activity, "Blue River"));
        EditText input = (EditText) activity.findViewById(R.id.search_input);
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals("River", activity.keyword);
        assertTrue(StandIn.waitForText(activity, "Blue River"));
    }

    @Test
    public void aWordNothingMatchesShowsTheEmptyResult() throws Exception {
        SearchResultActivity activity = search("Nothing");

        assertTrue(StandIn.waitForText(activity, activity.getString(R.string.search_empty)));
    }
}
