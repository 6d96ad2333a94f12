/*
 * Checks two paths from promotion views to DownloadAppManageActivity. The first is
 * PromotionTextView.handleClick with a promotion whose target is "native". The second is
 * PromotionImageTextView's downloadListener reporting an added task. Each case reads the next
 * intent started from the activity through Robolectric's shadow and compares its component class
 * name.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.androidphone.ui.download.app.DownloadAppManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotionViewTest {

    /** A promotion view made on a screen opens its promotion's page from that screen. */
    @Test
    public void aPromotionViewOnAScreenOpensItsPromotionsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Promotion promotion = new Promotion();
        promotion.name = "Apps";
        // The target and link are the fields that decide the page; with these values the assertion
        // expects DownloadAppManageActivity.
        promotion.target = "native";
        promotion.link = "pptv://page/cache/app";

        new PromotionTextView(activity).handleClick(promotion);

        // getNextStartedActivity only sees intents started from this activity, so the view must
        // start the page with the activity it was built on.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadAppManageActivity.class.getName(), started.getComponent().getClassName());
    }

    /** A download added from the promotion's button opens the app cache page. */
    @Test
    public void aDownloadAddedFromThePromotionOpensTheCachePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Calls the listener directly with task id 1, without any real download taking place.
        new PromotionImageTextView(activity).downloadListener.onTaskAdd(1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadAppManageActivity.class.getName(), started.getComponent().getClassName());
    }
}
