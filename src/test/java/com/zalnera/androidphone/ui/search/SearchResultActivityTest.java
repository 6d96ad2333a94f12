package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    @Test
    public void showsTheSearchedKeywordInItsInput() {
        // as SearchActivity opens it
        Intent intent = new Intent().putExtra("keyword", "news").putExtra("source", "1");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();

        assertEquals("news", ((EditText) activity.findViewById(R.id.search_input)).getText().toString());
    }

    /** With no network the search does not start: the screen shows its no-network tip. */
    @Test
    public void withoutNetworkShowsTheNoNetworkTip() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent().putExtra("keyword", "news").putExtra("source", "1");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && activity.tipsView == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.channel_list_no_net_text), ((TextView) activity.tipsView).getText().toString());
    }
}
