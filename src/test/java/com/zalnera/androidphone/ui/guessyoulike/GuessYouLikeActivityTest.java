/*
 * Robolectric tests of the guess-you-like screen. One switches between its two tab fragments by
 * clicking the tab labels and checks their hidden flags. The other starts StandIn before building
 * the activity, then waits for the recommended titles and a cover image to reach the view tree.
 * showsImage walks that tree depth first, looking for an AsyncImageView whose url matches.
 */
package com.zalnera.androidphone.ui.guessyoulike;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GuessYouLikeActivityTest {

    @Test
    public void thePpTabHidesTheWonderfulPageAndShowsTheTheatre() {
        GuessYouLikeActivity activity = Robolectric.buildActivity(GuessYouLikeActivity.class).setup().get();
        // Both fragments are looked up once and the same instances are checked after each click,
        // so the tabs are expected to hide and show these fragments, not replace them.
        Fragment wonderful = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_wonderful_moment);
        Fragment theatre = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_pp_theater);

        activity.findViewById(R.id.guess_you_like_pp_tv).performClick();
        // Idling the main looper lets any posted fragment transaction run before isHidden is read.
        ShadowLooper.idleMainLooper();
        assertTrue(wonderful.isHidden());
        assertFalse(theatre.isHidden());

        // Clicking the other label must restore the first state, so the switch is checked in both
        // directions.
        activity.findViewById(R.id.guess_you_like_wonderful_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(wonderful.isHidden());
        assertTrue(theatre.isHidden());
    }

    @Test
    public void guessYouLikeListsTheVideosTheStandInRecommends() throws Exception {
        StandIn.start();
        // As PageLinkRouter opens pptv://page/cate/recommend
        GuessYouLikeActivity activity = Robolectric.buildActivity(GuessYouLikeActivity.class).setup().get();

        // waitForText returns a boolean rather than throwing, so it is wrapped in assertTrue; once
        // it passes, the second title and the image are each checked once without waiting.
        assertTrue(StandIn.waitForText(activity, "Star Harbour"));
        assertTrue(StandIn.screenText(activity.getWindow().getDecorView()).contains("Blue River"));
        assertTrue(showsImage(activity.getWindow().getDecorView(), "http://v.img.images.example/cp308/cover/3001.jpg"));
    }

    /** Whether an image view under the view shows the picture at the url. */
    private static boolean showsImage(View view, String url) {
        // A matching image view ends the search at once; any other view, including an
        // AsyncImageView with a different url, falls through to the child loop, which runs zero
        // times for a view that is not a group.
        if (view instanceof AsyncImageView && url.equals(((AsyncImageView) view).getUrl())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsImage(((ViewGroup) view).getChildAt(i), url)) {
                return true;
            }
        }
        return false;
    }
}
