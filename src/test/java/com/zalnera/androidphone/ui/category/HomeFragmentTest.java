/*
 * Tests the phone home page against the ContentServer returned by StandIn.start(). It covers the
 * channel tabs, the first channel's videos and cover image, switching tabs, pulling to refresh,
 * retrying after a failed load, and the score overlay of a big image module. setUp and tearDown
 * empty the on-disk request cache, so a list saved by one test cannot hide a failed or changed
 * load in the next; tearDown also turns answering back on. The static helpers are package-visible
 * and locate the home fragment, its current page and its tab titles.
 */
package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.template.TemplateViewFactory;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contentserver.Catalog;
import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Kept so a test can stop the server answering, and so tearDown can turn answering back on
     * even after a failure.
     */
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        clearRequestCache();
    }

    @After
    public void tearDown() {
        server.setAnswering(true);
        clearRequestCache();
    }

    /** The home keeps the last channel list it loaded on disk and shows it when a load fails. */
    static void clearRequestCache() {
        // listFiles gives null when the directory is missing or unreadable, which is treated as
        // empty; results of delete are ignored.
        File[] saved = new File(DirectoryManager.getRequestCache()).listFiles();
        for (File f : saved == null ? new File[0] : saved) {
            f.delete();
        }
    }

    /** The phone home, as the splash starts it. */
    static MainFragmentActivity startHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
    }

    static HomeFragment home(MainFragmentActivity activity) {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
    }

    /** The view of the channel page that the home's pager shows. */
    static View currentPage(HomeFragment home) {
        // The view is null until the current item's fragment has created it, which is why
        // waitForPageText checks for null first.
        return ((HomePagerAdapter) home.viewPager.getAdapter()).getItem(home.viewPager.getCurrentItem()).getView();
    }

    static List<String> tabs(HomeFragment home) {
        List<String> titles = new ArrayList<String>();
        // Child 0 of tabStrip holds one TextView per tab, in tab order; any other child type would
        // throw ClassCastException.
        ViewGroup strip = (ViewGroup) home.tabStrip.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    static boolean waitForPageText(HomeFragment home, String text) throws InterruptedException {
        // The conditions short-circuit in order, so a page is looked up only after the adapter has
        // items and text is read only once that page has a view.
        return StandIn.waitFor(() -> home.viewPager.getAdapter().getCount() > 0 && currentPage(home) != null
                && StandIn.screenText(currentPage(home)).contains(text));
    }

    @Test
    public void theHomeShowsTheCatalogChannelsAndTheFirstChannelsVideosWithTheirImages() throws Exception {
        HomeFragment home = home(startHome());

        assertTrue(waitForPageText(home, "Night Train"));
        assertEquals(Arrays.asList("Film", "Series", "Variety", "Cartoon", "VIP"), tabs(home));
        String page = StandIn.screenText(currentPage(home));
        assertTrue(page.contains("Star Harbour") && page.contains("Blue River"));
        // "River Town" is not one of the first channel's videos, so it must be absent from this
        // page.
        assertFalse(page.contains("River Town"));
        ImageView cover = (ImageView) currentPage(home).findViewById(R.id.iv_image);
        // The result is ignored; the assertNotNull below is what fails if no image arrives.
        StandIn.waitFor(() -> cover.getDrawable() != null);
        assertNotNull(cover.getDrawable());
    }

    @Test
    public void anotherTabShowsItsChannelsVideosAndPullingItDownLoadsItAgain() throws Exception {
        HomeFragment home = home(startHome());
        assertTrue(waitForPageText(home, "Night Train"));

        ViewGroup strip = (ViewGroup) home.tabStrip.getChildAt(0);
        // The tab is found by its title, so the test does not depend on where "Series" sits.
        strip.getChildAt(tabs(home).indexOf("Series")).performClick();
        assertTrue(waitForPageText(home, "Tea House"));
        assertFalse(StandIn.screenText(currentPage(home)).contains("Night Train"));

        // JsonParser reads leniently, so unquoted keys and single quotes parse. channel '2' places
        // the video on the Series page, which shows it only after a reload.
        JsonObject added = JsonParser.parseString("{id: '3099', title: 'Harbour Lights', channel: '2', actors: 'Ma Lin',"
                + " cover: 'http://img.video.example/cover/3099.jpg', score: '7.0', vip: false, hot: false, episodes: []}")
                .getAsJsonObject();
        // Catalog.videos() is shared by every test; the finally block removes this entry even if
        // the wait fails.
        Catalog.videos().add(added);
        try {
            View list = currentPage(home).findViewById(R.id.template_container_listview);
            long now = SystemClock.uptimeMillis();
            int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                    MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
            for (int i = 0; i < actions.length; i++) {
                // Five events 20 ms apart at x=50: down at y=200, then moves to 350, 500 and 650,
                // and up at 800. That is a 600-pixel downward drag that pulls the list's refresh
                // header.
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, actions[i], 50, 200 + 150 * i, 0));
            }
            // The pulled header closes as the list draws (its computeScroll) and the host never
            // draws: the wait draws the page as a device's frames do, or a header pulled open
            // past the banner would keep the list's rows below it off the screen.
            View page = currentPage(home);
            // The bitmap matches the page's size and is made once, then reused on every poll.
            Canvas frame = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
            assertTrue(StandIn.waitFor(() -> {
                page.draw(frame);
                return StandIn.screenText(page).contains("Harbour Lights");
            }));
        } finally {
            Catalog.videos().remove(added);
        }
    }

    @Test
    public void withTheServersDownTheHomeOffersARetryAndTappingItAsksAgain() throws Exception {
        // With answering off and the cache emptied in setUp, the first load fails and no saved
        // list can stand in for it.
        server.setAnswering(false);
        MainFragmentActivity activity = startHome();
        assertTrue(StandIn.waitForText(home(activity).rootView, "Nothing here yet. Tap to try again."));

        server.setAnswering(true);
        // The retry view is found by its string resource; after its click the page must load, and
        // the retry view must become GONE.
        View retry = StandIn.find(home(activity).rootView, activity.getString(R.string.channel_list_empty_text));
        retry.performClick();
        assertTrue(waitForPageText(home(activity), "Night Train"));
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void aBigImageModuleWhoseItemsHaveOnlyAScoreOverlayShowsTheScore() throws Exception {
        MainFragmentActivity activity = startHome();
        // Built by hand rather than served: the first item has only a title, and the second has a
        // title plus newOverlapRight "8.5" and nothing else.
        Module$DlistItem big = new Module$DlistItem();
        big.title = "Night Train";
        Module$DlistItem cell = new Module$DlistItem();
        cell.title = "Blue River";
        cell.newOverlapRight = "8.5";
        Module module = new Module();
        module.templateId = "t_topic_15";
        module.list = new ArrayList<Module$DlistItem>(Arrays.asList(big, cell));

        // createView chooses the view from templateId, and setData binds both items; the score
        // "8.5" must then appear in the view's text.
        BaseView view = TemplateViewFactory.createView(activity, module.templateId);
        view.setData(module);
        assertTrue(StandIn.screenText(view).contains("8.5"));
    }
}
