/*
 * Tests the channel editor that the phone home opens from its "more" button. Each test starts the
 * home as the splash would and captures the editor request instead of launching it. It builds the
 * editor from that intent, acts on its grid, then hands the editor's result back to the home with
 * receiveResult. One test drags a channel to a new place and checks the home's tab order. The
 * other taps a channel and checks which page the home's pager shows. tearDown removes the saved
 * channel order and the request cache files so that no order or cached answer carries into the
 * next test.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelCategoryActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        PreferencesUtils.getPreferences(RuntimeEnvironment.getApplication()).edit().remove("channel_category_order").commit();
        // listFiles returns null when the folder is missing or unreadable, so the loop falls back
        // to an empty array.
        File[] saved = new File(DirectoryManager.getRequestCache()).listFiles();
        for (File f : saved == null ? new File[0] : saved) {
            f.delete();
        }
    }

    /**
     * Turns a view's text into one entry per non-empty line, for example "Film\n\nSeries\n" gives
     * [Film, Series], so lists of labels can be compared in order.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<String>();
        for (String line : StandIn.screenText(group).split("\n")) {
            if (!line.isEmpty()) {
                texts.add(line);
            }
        }
        return texts;
    }

    private static void touch(View view, int action, View at) {
        long now = SystemClock.uptimeMillis();
        // The point is the centre of `at` in its parent's coordinates, so `view` must be at's
        // parent (the grid here) for the event to land on that cell.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.getLeft() + at.getWidth() / 2, at.getTop() + at.getHeight() / 2, 0));
    }

    /** The phone home as the splash starts it, with its channels loaded. */
    private static MainFragmentActivity startHome() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        MainFragmentActivity home = Robolectric.buildActivity(MainFragmentActivity.class, start).setup().get();
        // Until "Night Train" shows on the current page, the channel list has not loaded and the
        // tabs and editor would have nothing to show.
        assertTrue(waitForPageText(home, "Night Train"));
        return home;
    }

    /** Waits until the channel page that the home's pager shows has the text. */
    private static boolean waitForPageText(MainFragmentActivity home, String text) throws InterruptedException {
        // The pager, its adapter and a page may not exist yet while the home is still building, so
        // each is null-checked and the poll returns false until all are there.
        return StandIn.waitFor(() -> {
            ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
            PagerAdapter pages = pager == null ? null : pager.getAdapter();
            Fragment page = pages == null || pages.getCount() == 0 ? null
                    : ((FragmentStatePagerAdapter) pages).getItem(pager.getCurrentItem());
            return page != null && page.getView() != null && StandIn.screenText(page.getView()).contains(text);
        });
    }

    /** No channel page of the home is still loading its modules (each load is a thread of its own). */
    private static boolean pagesLoaded() {
        // Matches live threads by class simple name and is true only when none is a
        // TemplateLoadThread, so a test ends with no page load still running.
        return Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> "TemplateLoadThread".equals(t.getClass().getSimpleName()));
    }

    @Test
    public void theEditorListsTheChannelsAndTheHotOnesAndAReorderedListComesBackToTheHome() throws Exception {
        MainFragmentActivity home = startHome();
        // The tab strip's first child holds one view per channel tab, in the order the tabs show.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0);

        home.findViewById(R.id.iv_more).performClick();
        // Robolectric records the started activity instead of opening it, so the editor is built
        // here from the recorded intent and the request is kept to return the result later.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        ChannelCategoryActivity editor = Robolectric.buildActivity(ChannelCategoryActivity.class, request.intent).setup().get();
        GridView grid = (GridView) editor.findViewById(R.id.gridview);
        GridView hot = editor.hotGridView;
        // populateItems makes the hot grid create its item views, which texts() needs to read the
        // labels.
        shadowOf(hot).populateItems();
        assertTrue(texts(grid).containsAll(Arrays.asList("Film", "Series", "Variety", "Cartoon", "VIP")));
        // The main grid only has to contain these five, while the hot grid must hold exactly Film
        // then Series in that order.
        assertEquals(Arrays.asList("Film", "Series"), texts(hot));

        // In edit mode, Film is held down and dragged onto Cartoon's place.
        editor.findViewById(R.id.tv_edit).performClick();
        // Runs the tasks posted by the edit click so edit mode is on before the touches start.
        shadowOf(Looper.getMainLooper()).idle();
        // Child index taken as Film's cell, one row of columns past the first visible position;
        // for example, with 4 columns and nothing scrolled, first is 4 and the drop cell first + 3
        // is 7.
        int first = grid.getNumColumns() - grid.getFirstVisiblePosition();
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(first));
        // 600 ms of looper time passes Android's default 500 ms long-press timeout, so the hold
        // counts as a long press and starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(first + 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(first + 3));
        // Clicking edit again leaves edit mode, and back then finishes the editor with its result
        // set.
        editor.findViewById(R.id.tv_edit).performClick();
        editor.findViewById(R.id.title_bar_back).performClick();

        assertTrue(editor.isFinishing());
        shadowOf(home).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Film left the first place for Cartoon's, so Series, Variety and Cartoon each move up one
        // and VIP stays last.
        assertEquals(Arrays.asList("Series", "Variety", "Cartoon", "Film", "VIP"), texts(tabs));
        assertTrue(StandIn.waitFor(ChannelCategoryActivityTest::pagesLoaded));
    }

    @Test
    public void tappingAChannelInTheEditorShowsItOnTheHome() throws Exception {
        MainFragmentActivity home = startHome();

        home.findViewById(R.id.iv_more).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        ChannelCategoryActivity editor = Robolectric.buildActivity(ChannelCategoryActivity.class, request.intent).setup().get();
        GridView grid = (GridView) editor.findViewById(R.id.gridview);
        // Same offset as the first test plus three cells. Checking the label first makes a layout
        // change fail here instead of at the home.
        int cartoon = grid.getNumColumns() - grid.getFirstVisiblePosition() + 3;
        assertEquals("Cartoon", StandIn.screenText(grid.getChildAt(cartoon)).trim());
        // The position argument is the adapter position, the first visible position plus the child
        // index.
        grid.performItemClick(grid.getChildAt(cartoon), grid.getFirstVisiblePosition() + cartoon, 0);

        shadowOf(home).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The home should now show the Cartoon page, which lists "Little Dragon".
        assertTrue(waitForPageText(home, "Little Dragon"));
        assertTrue(StandIn.waitFor(ChannelCategoryActivityTest::pagesLoaded));
    }
}
