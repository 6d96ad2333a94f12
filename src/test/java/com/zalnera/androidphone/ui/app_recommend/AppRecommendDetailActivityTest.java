/*
 * Tests the recommended-app detail page. The first test passes an app item in the "app" extra and
 * checks the name, size, version, the no-screenshot view, the download label, and the description
 * folding open and closed. The second test opens the page with no item: a failure toast appears at
 * once, and pressing download repeats it.
 */
package com.zalnera.androidphone.ui.app_recommend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppRecommendDetailActivityTest {

    @Test
    public void theAppPageShowsTheAppAndTheDescriptionOpensAndCloses() {
        AppMustRecommandResult.AppMustRecommandItem item = new AppMustRecommandResult.AppMustRecommandItem();
        // The id is an empty string; only name, version, size and content carry values.
        item.setId("");
        item.setName("Notes");
        item.setApkVersion("2.1");
        item.setApkSize("12.5");
        item.setContent("A notebook");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppRecommendDetailActivity.class);
        intent.putExtra("app", item);
        AppRecommendDetailActivity activity = Robolectric.buildActivity(AppRecommendDetailActivity.class, intent)
                .setup().get();

        assertEquals("Notes", ((TextView) activity.findViewById(R.id.app_name)).getText().toString());
        // The size gets an "M" appended, so "12.5" shows as "12.5M".
        assertEquals("12.5M", ((TextView) activity.findViewById(R.id.app_size)).getText().toString());
        assertEquals(activity.getString(R.string.app_version, "2.1"),
                ((TextView) activity.findViewById(R.id.app_version)).getText().toString());
        // No screenshots are set on the item, so the no-screenshot view shows.
        assertEquals(View.VISIBLE, activity.noScreenslotView.getVisibility());
        assertEquals(activity.getString(R.string.app_detail_download), activity.downloadButton.getText().toString());

        // A tap on the text opens the whole description, a second one folds it to five lines.
        activity.descView.performClick();
        // Integer.MAX_VALUE lifts the line limit, showing the whole description.
        assertEquals(Integer.MAX_VALUE, activity.descView.getMaxLines());
        activity.descView.performClick();
        assertEquals(5, activity.descView.getMaxLines());
    }

    @Test
    public void aPageOpenedWithoutAnAppSaysItsDetailFailed() {
        AppRecommendDetailActivity activity = Robolectric.buildActivity(AppRecommendDetailActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.app_loading_detail_fail), ShadowToast.getTextOfLatestToast());

        // Clears recorded toasts so the assertion after the download click can only see a toast
        // from that click.
        ShadowToast.reset();
        activity.downloadButton.performClick();
        assertEquals(activity.getString(R.string.app_loading_detail_fail), ShadowToast.getTextOfLatestToast());
    }
}
