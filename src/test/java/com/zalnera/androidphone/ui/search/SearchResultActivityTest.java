package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    @Test
    public void showsTheSearchedKeywordInItsInput() {
        // as SearchActivity opens it
        Intent intent = new Intent().putExtra("keyword", "news").putExtra("source", "1");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();

        assertEquals("news", ((EditText) activity.findViewById(R.id.search_input)).getText().toString());
    }
}
